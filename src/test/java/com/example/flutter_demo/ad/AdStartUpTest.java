/*
 * Checks native ad start-up through the channel. initByteAd answers true twice yet logs one start
 * under its tag, and that log shows the system Android ID. With no config, the GDT calls answer
 * false and log nothing under their tag, and data collection is logged as off.
 */
package com.example.flutter_demo.ad;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import com.example.flutter_demo.NativeApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdStartUpTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own activity.
     */
    private final NativeApp app = new NativeApp();

    @Test
    public void byteAdStartsOnceWithTheDeviceIdAndGdtStaysOffWithoutConfig() {
        Settings.Secure.putString(app.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "system-id");
        assertEquals(true, app.call("initByteAd"));
        assertEquals(true, app.call("initByteAd"));
        List<ShadowLog.LogItem> inits = ShadowLog.getLogsForTag("BDConvert");
        assertEquals(1, inits.size());
        assertEquals(true, inits.get(0).msg.contains("android id from callback=system-id"));

        assertEquals(false, app.call("initGdtAction"));
        assertEquals(false, app.call("reportAppStart"));
        assertEquals(List.of(), ShadowLog.getLogsForTag("GDTAction"));
        assertEquals("setAuth false: device data collection off", ShadowLog.getLogsForTag("JCollectionAuth").get(0).msg);
    }
}
