/*
 * Plays the app end to end through a Device harness under Robolectric: a test launches, taps
 * buttons found by field name, advances time frame by frame, and waits with time limits for
 * screens and states. Internal state is read through named fields of screens, the play UI and the
 * world, and saved values through Pref. Some tests steer terrain mid-run by writing Level
 * probabilities, so outcomes do not hang on random rolls.
 */
package com.syvalin.anonymousescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.main.InterstitialScreen;
import com.syvalin.anonymousescape.main.IntroScreen;
import com.syvalin.anonymousescape.main.MainScreen;
import com.syvalin.anonymousescape.main.Play;
import com.syvalin.anonymousescape.main.PlayScreen;
import com.syvalin.anonymousescape.main.SettingScreen;
import com.syvalin.anonymousescape.main.StoreScreen;
import com.syvalin.anonymousescape.main.Texts;
import com.syvalin.anonymousescape.main.views.CoinView;
import com.syvalin.anonymousescape.main.views.StoreItemDialog;
import com.syvalin.anonymousescape.object.Level;
import com.syvalin.anonymousescape.object.mob.Player;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.stubs.Device;
import com.syvalin.anonymousescape.ui.View;
import com.syvalin.anonymousescape.ui.ViewGroup;
import com.syvalin.anonymousescape.ui.widget.TextButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job of the app, driven from MainActivity as a player does: taps where the screens lay their
 * buttons out, frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private Device d;

    /**
     * Launches afresh each time, so calling it again mid-test restarts the app on the saved
     * preferences; the main menu must appear within 4 seconds.
     */
    private void toMainMenu() {
        d = Device.launch();
        assertTrue(d.until(() -> d.screen() instanceof MainScreen, 4));
    }

    /**
     * The button string must match the owner's field name exactly as it stands, such as backBtn on
     * the store but backButton on settings.
     */
    private void open(Object owner, String button, Class<?> screen) {
        d.tap(owner, button);
        assertTrue(d.until(() -> screen.isInstance(d.screen()), 1));
    }

    private PlayScreen play() {
        return (PlayScreen) d.game().getScreen("screen_play");
    }

    private Object ui() {
        return Device.field(play(), "playUi");
    }

    /**
     * The level lives on the play screen's world, so writes to it change terrain generated from
     * then on.
     */
    private Level level() {
        return (Level) Device.field(Device.field(play(), "world"), "level");
    }

    private Player player() {
        return play().getPlayer();
    }

    /** From the main menu through the intro's skip into a run. */
    private void startRun() {
        toMainMenu();
        open(d.screen(), "btnPlay", IntroScreen.class);
        open(d.screen(), "skipBtn", PlayScreen.class);
    }

    /** Terrain laid from now on is plain ground with coins: no holes, obstacles or enemies. */
    private void plainGround() {
        // Ground already laid keeps whatever it had; only terrain generated after this call is
        // affected.
        level().groundHole = Level.NO_PROB;
        level().blockProb = Level.NO_PROB;
    }

    /** Every ground laid from now on follows a hole, and the run ends in the first one. */
    private void dieInHole() {
        // A probability of 1 always rolls true, since the random value is below 1; the wait allows
        // 30 seconds to reach the first hole and die.
        level().groundHole = 1;
        assertTrue(d.until(() -> play().getState() == Play.State.REVIVECHANCE, 30));
    }

    private int coinsShown(Object owner, String field) {
        // Reads the amount a CoinView field currently shows, not the saved total.
        return ((CoinView) Device.field(owner, field)).getAmount();
    }

    @Test
    public void mainMenuOpensEachScreenThroughItsFade() {
        toMainMenu();
        MainScreen main = (MainScreen) d.screen();
        d.tap(main, "btnStore");
        // A quarter second in, the main screen is still current because the switch waits for the
        // fade; the store must arrive within a further second.
        d.seconds(0.25f);
        assertSame(main, d.screen());
        assertTrue(d.until(() -> d.screen() instanceof StoreScreen, 1));
        open(d.screen(), "backBtn", MainScreen.class);
        open(main, "btnSetting", SettingScreen.class);
        open(d.screen(), "backButton", MainScreen.class);
        open(main, "btnPlay", IntroScreen.class);
    }

    @Test
    public void introEndsAfterTenSecondsOrAtSkip() {
        toMainMenu();
        open(d.screen(), "btnPlay", IntroScreen.class);
        // Still on the intro at 9.5 seconds and on play by 11.5, bracketing the ten-second end.
        d.seconds(9.5f);
        assertTrue(d.screen() instanceof IntroScreen);
        assertTrue(d.until(() -> d.screen() instanceof PlayScreen, 2));

        // Relaunches so the skip button is checked from a fresh intro.
        toMainMenu();
        open(d.screen(), "btnPlay", IntroScreen.class);
        open(d.screen(), "skipBtn", PlayScreen.class);
    }

    @Test
    public void runGoesRightCountsCoinsAndDistanceAndChangesSceneAfterABuilding() {
        startRun();
        plainGround();
        View hint = (View) Device.field(ui(), "screenTextView");
        assertFalse(hint.isHidden());
        float x = player().x, velX = player().getVelX();
        d.seconds(1);
        assertTrue(player().x > x);
        // Speed keeps rising, not only position.
        assertTrue(player().getVelX() > velX);
        // A screen tap makes the player jump.
        d.tap(700, 300);
        assertTrue(player().isJump());
        d.seconds(2.5f);
        // After 3.5 seconds of play the hint has hidden.
        assertTrue(hint.isHidden());
        Object world = Device.field(play(), "world");
        // Up to 40 seconds to pass a building into the second scene, which sets the short-ground
        // probability to 0.1.
        assertTrue(d.until(() -> (int) Device.field(world, "sceneCount") == 2, 40));
        assertEquals(0.1, level().groundShortProb, 0);
        assertTrue(player().getCollectedCoin() > 0);
        // One frame lets the UI pick up the latest coin and distance counts before comparing.
        d.frame();
        assertEquals(player().getCollectedCoin(), coinsShown(ui(), "coinView"));
        assertEquals(((com.syvalin.anonymousescape.object.GameWorld) world).getPlayerRunDistance(),
                ((com.syvalin.anonymousescape.main.views.AmountView) Device.field(ui(), "distanceView")).getAmount());
    }

    @Test
    public void warningSignShowsWhileAJetpackIsAboutToEnterView() {
        startRun();
        plainGround();
        View sign = (View) Device.field(ui(), "warningSignView");
        d.seconds(1);
        // With plain ground no jetpack is coming, so the sign stays hidden.
        assertTrue(sign.isHidden());
        level().enemyJetpackProb = 1;
        assertTrue(d.until(() -> !sign.isHidden(), 20));
    }

    @Test
    public void boostButtonSpendsAnItemAndBoostsForSevenSeconds() {
        toMainMenu();
        // Stock must be set before the run starts for the boost button to show; a frame runs
        // before the check.
        Pref.putInt(Pref.ITEM_BOOST, 2);
        open(d.screen(), "btnPlay", IntroScreen.class);
        open(d.screen(), "skipBtn", PlayScreen.class);
        plainGround();
        d.frame();
        assertFalse(((View) Device.field(ui(), "boostBtn")).isHidden());
        d.tap(ui(), "boostBtn");
        assertEquals(Player.POWER_BOOST, player().powerStatus);
        // Stock goes from 2 to 1, and the button hides on the next frame.
        assertEquals(1, Pref.getInt(Pref.ITEM_BOOST));
        d.frame();
        assertTrue(((View) Device.field(ui(), "boostBtn")).isHidden());
        d.seconds(6.5f);
        assertEquals(Player.POWER_BOOST, player().powerStatus);
        // Boost holds at 6.5 seconds and ends by 8, bracketing seven seconds.
        assertTrue(d.until(() -> player().powerStatus == Player.NO_POWER, 1.5f));
    }

    @Test
    public void fallingIntoAHoleKillsAndOpensTheReviveChanceASecondLater() {
        startRun();
        level().groundHole = 1;
        assertTrue(d.until(() -> player().isDead(), 30));
        d.seconds(0.9f);
        // Still in play 0.9 seconds after death and in revive chance by 1.4, bracketing one
        // second.
        assertEquals(Play.State.PLAY, play().getState());
        assertTrue(d.until(() -> play().getState() == Play.State.REVIVECHANCE, 0.5f));
    }

    @Test
    public void reviveChanceEndsInGameOverByCountdownOrX() {
        startRun();
        dieInHole();
        // Still offered at 2 seconds, game over by 4 when the countdown runs out.
        d.seconds(2);
        assertEquals(Play.State.REVIVECHANCE, play().getState());
        assertTrue(d.until(() -> play().getState() == Play.State.GAMEOVER, 2));

        // Play again returns to play at once, and the second death checks that X skips the
        // countdown.
        d.tap(Device.field(ui(), "gameOver"), "playAgainBtn");
        assertEquals(Play.State.PLAY, play().getState());
        dieInHole();
        d.tap(Device.field(ui(), "revive"), "xBtn");
        assertEquals(Play.State.GAMEOVER, play().getState());
    }

    @Test
    public void reviveSpendsALifeItemOrWatchesAVideo() {
        toMainMenu();
        Pref.putInt(Pref.ITEM_LIFE, 1);
        open(d.screen(), "btnPlay", IntroScreen.class);
        open(d.screen(), "skipBtn", PlayScreen.class);
        dieInHole();
        d.tap(Device.field(ui(), "revive"), "reviveBtn");
        assertEquals(Play.State.PLAY, play().getState());
        assertFalse(player().isDead());
        // The life item goes from 1 to 0.
        assertEquals(0, Pref.getInt(Pref.ITEM_LIFE));

        // With no life item left, the second revive goes through the video and still succeeds.
        dieInHole();
        d.tap(Device.field(ui(), "revive"), "reviveBtn");
        assertEquals(Play.State.PLAY, play().getState());
        assertFalse(player().isDead());
    }

    @Test
    public void reviveWithNoVideoLoadedSaysNotReady() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap only shows a toast and the revive chance stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        startRun();
        dieInHole();
        d.tap(Device.field(ui(), "revive"), "reviveBtn");
        assertEquals(Texts.videoNotLoaded, ShadowToast.getTextOfLatestToast());
        assertEquals(Play.State.REVIVECHANCE, play().getState());
    }

    @Test
    public void gameOverBanksCoinsSavesTheRecordAndShowsAnInterstitial() throws Exception {
        startRun();
        plainGround();
        assertTrue(d.until(() -> player().getCollectedCoin() > 0, 20));
        // The ad object is kept so a new one can be detected after game over.
        Object interstitial = Device.field(d.activity, "mInterstitialAd");
        dieInHole();
        d.tap(Device.field(ui(), "revive"), "xBtn");
        assertNotSame(interstitial, Device.field(d.activity, "mInterstitialAd"));
        // Coins are banked at once on X, while the distance record is written later, within 10
        // seconds.
        int coins = player().getCollectedCoin();
        assertEquals(coins, Pref.getCoin());
        assertEquals(coins, Pref.getLatestCoin());
        Object gameOver = Device.field(ui(), "gameOver");
        assertTrue(d.until(() -> Pref.getDistanceRecord() > 0, 10));
        assertEquals(Pref.getLatestDistance(), Pref.getDistanceRecord());
        assertTrue((boolean) Device.field(gameOver, "newRecord"));
        assertEquals(Pref.getLatestDistance(),
                ((com.syvalin.anonymousescape.main.views.AmountView) Device.field(gameOver, "distanceView")).getAmount());
        // Leaving from game over goes through the interstitial screen.
        d.tap(gameOver, "mainMenuBtn");
        assertTrue(d.until(() -> d.screen() instanceof InterstitialScreen, 1));
    }

    @Test
    public void pauseButtonOrAppPauseOpensPauseWhoseTogglesSaveAtOnce() {
        startRun();
        plainGround();
        d.tap(ui(), "pauseBtn");
        assertEquals(Play.State.PAUSE, play().getState());
        Object pause = Device.field(ui(), "pause");
        d.tap(pause, "soundCheckbox");
        assertFalse(Pref.isPlayAudio());
        d.tap(pause, "musicCheckbox");
        assertFalse(Pref.isPlayMusic());
        d.tap(pause, "continueBtn");
        assertEquals(Play.State.PLAY, play().getState());

        // An app pause and resume alone leave play paused after one frame.
        d.controller.pause();
        d.controller.resume();
        d.frame();
        assertEquals(Play.State.PAUSE, play().getState());
        d.tap(pause, "mainMenuBtn");
        assertTrue(d.until(() -> d.screen() instanceof InterstitialScreen, 1));
    }

    @Test
    public void storeBuysUpgradesAndEarnsCoins() {
        toMainMenu();
        Pref.setCoin(1000);
        open(d.screen(), "btnStore", StoreScreen.class);
        StoreScreen store = (StoreScreen) d.screen();
        d.seconds(1);
        assertEquals(1000, coinsShown(store, "coin"));
        // boost: BUY takes the price and adds one
        d.tap(Device.field(store, "curentItem"), "actionBtn");
        // Boost costs 300: 1000 - 300 = 700.
        assertEquals(700, Pref.getCoin());
        assertEquals(1, Pref.getInt(Pref.ITEM_BOOST));
        // Two nexts reach the power shield.
        d.tap(store, "nextBtn");
        d.tap(store, "nextBtn");
        // power shield, level 1 from the first launch: UPGRADE costs 100 x (level + 1)
        StoreItemDialog shield = (StoreItemDialog) Device.field(store, "curentItem");
        // Level 1 to 2 costs 100 x 2 = 200, leaving 500; level 2 to 3 costs 300, leaving 200.
        d.tap(shield, "actionBtn");
        assertEquals(500, Pref.getCoin());
        assertEquals(2, Pref.getInt(Pref.ITEM_SHIELD));
        d.tap(shield, "actionBtn");
        assertEquals(200, Pref.getCoin());
        // Level 3 to 4 would cost 400 > 200, so a toast shows and nothing changes.
        d.tap(shield, "actionBtn");
        assertEquals(Texts.notEnoughCoin, ShadowToast.getTextOfLatestToast());
        assertEquals(200, Pref.getCoin());
        assertEquals(3, Pref.getInt(Pref.ITEM_SHIELD));
        Pref.putInt(Pref.ITEM_SHIELD, 4);
        Pref.setCoin(10000);
        // Prev then next shows the shield again so it reflects level 4; one more upgrade reaches
        // the maximum and hides the button.
        d.tap(store, "prevBtn");
        d.tap(store, "nextBtn");
        d.tap(shield, "actionBtn");
        assertTrue(shield.isMax());
        assertTrue(((View) Device.field(shield, "actionBtn")).isHidden());
        // more coins: WATCH VIDEO adds the reward through the rewarded video
        d.tap(store, "nextBtn");
        d.tap(store, "nextBtn");
        d.tap(store, "nextBtn");
        // Three more nexts reach the last item, where next hides.
        assertTrue(((View) Device.field(store, "nextBtn")).isHidden());
        int before = Pref.getCoin();
        d.tap(Device.field(store, "curentItem"), "actionBtn");
        // Watching the video adds 300 coins; the shown amount catches up within 5 seconds.
        assertEquals(before + 300, Pref.getCoin());
        assertTrue(d.until(() -> coinsShown(store, "coin") == Pref.getCoin(), 5));
        Object interstitial = Device.field(d.activity, "mInterstitialAd");
        // Leaving the store loads a new interstitial.
        open(store, "backBtn", MainScreen.class);
        assertNotSame(interstitial, Device.field(d.activity, "mInterstitialAd"));
    }

    @Test
    public void settingsCheckboxesSaveAndMusicStopsAtOnce() {
        toMainMenu();
        open(d.screen(), "btnSetting", SettingScreen.class);
        assertTrue(AudioPlayer.isPlayingMusic());
        d.tap(d.screen(), "musicCheckbox");
        assertFalse(Pref.isPlayMusic());
        // Turning music off stops the player at once.
        assertFalse(AudioPlayer.isPlayingMusic());
        d.tap(d.screen(), "soundCheckbox");
        assertFalse(Pref.isPlayAudio());
        // A second tap turns sound back on.
        d.tap(d.screen(), "soundCheckbox");
        assertTrue(Pref.isPlayAudio());
        open(d.screen(), "backButton", MainScreen.class);
    }

    @Test
    public void houseAdCyclesImagesInstallOpensTheStorePageAndCloseReturns() {
        startRun();
        d.tap(ui(), "pauseBtn");
        d.tap(Device.field(ui(), "pause"), "mainMenuBtn");
        assertTrue(d.until(() -> d.screen() instanceof InterstitialScreen, 1));
        View image = (View) Device.field(d.screen(), "image");
        TextureRegion first = (TextureRegion) Device.field(image, "image");
        // The cycled image must differ from the first within 0.8 seconds.
        d.seconds(0.8f);
        assertNotSame(first, Device.field(image, "image"));
        ViewGroup group = (ViewGroup) Device.field(d.screen(), "viewGroup");
        // The third view opens a store page through an ACTION_VIEW intent, and the fourth is the
        // close button back to the main menu.
        d.tap(group.getViews().get(2));
        Intent intent = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(group.getViews().get(3) instanceof TextButton);
        d.tap(group.getViews().get(3));
        assertTrue(d.until(() -> d.screen() instanceof MainScreen, 1));
    }

    @Test
    public void purchasesAndRecordsStayAfterARestart() {
        toMainMenu();
        Pref.setCoin(500);
        open(d.screen(), "btnStore", StoreScreen.class);
        d.tap(Device.field(d.screen(), "curentItem"), "actionBtn");
        Pref.pushDistanceRecord(42);
        // Relaunch; the 500 - 300 = 200 coins, the boost and the record of 42 must survive it.
        toMainMenu();
        assertEquals(200, Pref.getCoin());
        assertEquals(1, Pref.getInt(Pref.ITEM_BOOST));
        assertEquals(42, Pref.getDistanceRecord());
    }
}
