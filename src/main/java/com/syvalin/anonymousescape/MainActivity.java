/*
 * Hosts the libGDX game inside an Android activity and implements Callbacks, so game code can ask
 * for toasts, interstitial ads and rewarded videos. Connectivity is checked once at creation, and
 * only when online is the Mobile Ads SDK set up and one interstitial and one rewarded ad preloaded
 * into two fields. When an ad is used, its field is cleared and a new load starts. A show request
 * that finds its field null starts a load instead. A rewarded request stores a flag that the
 * reward listener reads to choose between granting coins and reviving the player.
 */
package com.syvalin.anonymousescape;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.callback.Callbacks;
import com.syvalin.anonymousescape.lifecycle.MainGame;
import com.syvalin.anonymousescape.main.MyGame;
import com.syvalin.anonymousescape.main.PlayScreen;
import com.syvalin.anonymousescape.pref.Pref;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class MainActivity extends AndroidApplication implements Callbacks {
    private MainGame game;

    private Context context;
    private int requestFlag;
    private boolean isConnectionActive;
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;

    private String interestialAdunitId;
    private String rewardedVideoAdunitId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The result is stored once and not refreshed here; the show methods and
        // isRewardedVideoAdLoaded all return early or false when it is false.
        isConnectionActive = isConnectionActive();
        if (isConnectionActive)
            initAd();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        // MyGame receives this activity as its Callbacks, which is how game code reaches the ad
        // and toast methods below.
        game = new MyGame(this);
        initialize(game, config);
    }

    private void initAd() {
        // The ad unit fields must be set before the load calls at the end of this method, because
        // those loads read them.
        interestialAdunitId = getString(R.string.interestial_ad_unit_id);
        rewardedVideoAdunitId = getString(R.string.rewarded_video_ad_unit_id);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        RequestConfiguration.Builder requestConfiguration = MobileAds.getRequestConfiguration().toBuilder();
        // In the RequestConfiguration API, -1 is the unspecified value for both the child-directed
        // and the under-age-of-consent tags; "G" caps ad content at general audiences.
        requestConfiguration.setTagForChildDirectedTreatment(-1);
        requestConfiguration.setTagForUnderAgeOfConsent(-1);
        requestConfiguration.setMaxAdContentRating("G");
        RequestConfiguration config = requestConfiguration.build();
        MobileAds.setRequestConfiguration(config);
        // Loads start right away rather than in the empty initialization listener above.
        loadInterstitial();
        loadRewardedVideo();
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, interestialAdunitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Until this callback runs, mInterstitialAd stays null and
                        // showInterstitial starts another load instead of showing.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // An interstitial object is shown once, so the reference is
                                // dropped and a replacement is requested as soon as it appears,
                                // not when it is dismissed.
                                mInterstitialAd = null;
                                loadInterstitial();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // There is no retry here; the next showInterstitial call that finds the
                        // field null starts a new load.
                        mInterstitialAd = null;
                    }
                });
    }

    private void showInterstitial() {
        if (!isConnectionActive)
            return;
        // The check and the show or load run on the Android UI thread because the game calls these
        // methods through Callbacks from its own thread.
        runOnUiThread(() -> {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(MainActivity.this);
            } else {
                loadInterstitial();
            }
        });

    }

    private void loadRewardedVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, rewardedVideoAdunitId, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Unlike the interstitial, the rewarded ad is replaced only after
                                // the user dismisses it.
                                mRewardedAd = null;
                                loadRewardedVideo();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                });
    }

    private void showRewardedVideo() {
        if (!isConnectionActive) return;
        runOnUiThread(() -> {
            if (mRewardedAd != null) {
                // The listener reads requestFlag when the reward is earned, so it acts on the
                // value from the latest showRewardedVideoAdFromGame call.
                mRewardedAd.show(MainActivity.this, rewardItem -> {
                    // 1: reward coins for watching, 2: revive the player
                    if (requestFlag == MyGame.REQUEST_COIN) {
                        Pref.addCoin(MyGame.watchVideoReward);
                        AudioPlayer.playSound(AudioPlayer.COIN_DROP);
                    } else if (requestFlag == MyGame.REQUEST_REVIVE) {
                        revivePlayer();
                    }
                });
            } else {
                loadRewardedVideo();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back exits only from the main screen; on any other screen the press is ignored.
        if (game.getScreen() == game.getScreen(MyGame.SCREEN_MAIN))
            super.onBackPressed();
    }

    @Override
    public void toast(final String message) {
        // Toasts must be created on the UI thread, so the call is posted there.
        runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    @Override
    public void onShowScreen(Screen screen) {

    }

    @Override
    public void onHideScreen(Screen screen) {
        // The interstitial is shown only when the store screen is still the current screen at hide
        // time.
        if (game.getScreen() == game.getScreen(MyGame.SCREEN_STORE)) {
            showInterstitial();
        }
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        if (!isConnectionActive)
            return false;
        return mRewardedAd != null;
    }

    @Override
    public void showRewardedVideoAdFromGame(int requestFlag) {
        // The flag is stored before showing because the reward listener in showRewardedVideo reads
        // it later.
        this.requestFlag = requestFlag;
        showRewardedVideo();
    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGamePlay() {

    }

    @Override
    public void onGameOver() {
        showInterstitial();
    }

    @Override
    public void onReviveChance() {

    }

    private void revivePlayer() {
        // The cast assumes MyGame.SCREEN_PLAY is registered as a PlayScreen.
        PlayScreen playScreen = (PlayScreen) game.getScreen(MyGame.SCREEN_PLAY);
        playScreen.revive();
    }

    private boolean isConnectionActive() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; a network that is still
        // connecting also counts as active.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
