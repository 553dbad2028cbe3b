package com.syvalin.anonymousescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvalin.anonymousescape.main.MainScreen;
import com.syvalin.anonymousescape.main.SplashScreen;
import com.syvalin.anonymousescape.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashThenMainMenu() {
        Device device = Device.launch();
        assertTrue(device.screen() instanceof SplashScreen);
        device.seconds(1.9f);
        assertTrue(device.screen() instanceof SplashScreen);
        assertTrue(device.until(() -> device.screen() instanceof MainScreen, 2));
    }
}
