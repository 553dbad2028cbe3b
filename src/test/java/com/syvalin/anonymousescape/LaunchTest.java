/*
 * Starts the app through Device and follows its launch frame by frame: rating G, back ignored on
 * the splash, then the main menu with music and one shield stored, where back finishes the
 * activity.
 */
package com.syvalin.anonymousescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.syvalin.anonymousescape.audio.AudioPlayer;
import com.syvalin.anonymousescape.main.MainScreen;
import com.syvalin.anonymousescape.main.SplashScreen;
import com.syvalin.anonymousescape.pref.Pref;
import com.syvalin.anonymousescape.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashThenMainMenuWithMusicAndBackLeavingOnlyFromIt() {
        Device device = Device.launch();
        assertEquals("G", MobileAds.getRequestConfiguration().getMaxAdContentRating());
        assertTrue(device.screen() instanceof SplashScreen);
        device.activity.onBackPressed();
        assertFalse(device.activity.isFinishing());
        // Device.seconds rounds 1.9 s to 114 frames, and the splash must still be showing after
        // them; until then allows up to 120 more frames for the menu.
        device.seconds(1.9f);
        assertTrue(device.screen() instanceof SplashScreen);
        assertTrue(device.until(() -> device.screen() instanceof MainScreen, 2));
        assertEquals(1, Pref.getInt(Pref.ITEM_SHIELD));
        assertTrue(AudioPlayer.isPlayingMusic());
        device.activity.onBackPressed();
        assertTrue(device.activity.isFinishing());
    }
}
