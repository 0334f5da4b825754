/*
 * Shows install data is fetched once and only after init. refreshInstallData answers false before
 * initOpenInstall, true on the first call after it, then false. The channel code comes from the
 * channel property, and the external channel from the data's hqChannelCode.
 */
package com.example.flutter_demo.channel;

import static org.junit.Assert.assertEquals;

import com.example.flutter_demo.NativeApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallDataTest {
    @Test
    public void installDataIsFetchedOnceAfterInit() {
        System.setProperty("openinstall.channel", "X");
        System.setProperty("openinstall.data", "{\"hqChannelCode\":\"Y\"}");
        NativeApp app = new NativeApp();
        assertEquals(false, app.call("refreshInstallData"));

        app.call("initOpenInstall");
        assertEquals(true, app.call("refreshInstallData"));
        assertEquals("X", app.call("getChannelCode"));
        assertEquals("Y", app.call("getExternalChannel"));
        assertEquals(false, app.call("refreshInstallData"));
    }
}
