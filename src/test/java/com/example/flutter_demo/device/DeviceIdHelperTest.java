/*
 * Checks getAndroidId's order. The system Android ID is returned while present. With it blank, the
 * answer falls back to a 32-digit hex value derived from the ShuMei id set through the channel.
 */
package com.example.flutter_demo.device;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import com.example.flutter_demo.NativeApp;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {
    private final NativeApp app = new NativeApp();

    @Test
    public void androidIdComesFirstThenTheMd5OfTheShuMeiId() throws Exception {
        Settings.Secure.putString(app.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "system-id");
        app.call("native_app", "setShuMeiDeviceId", Map.of("deviceId", "abc"));
        assertEquals("system-id", app.call("getAndroidId"));

        // cachedAndroidId is static, so it is set on a null instance. Blanking it forces a fresh
        // read of the blanked setting.
        Field cache = DeviceIdHelper.class.getDeclaredField("cachedAndroidId");
        cache.setAccessible(true);
        cache.set(null, "");
        Settings.Secure.putString(app.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("900150983cd24fb0d6963f7d28e17f72", app.call("getAndroidId"));
    }
}
