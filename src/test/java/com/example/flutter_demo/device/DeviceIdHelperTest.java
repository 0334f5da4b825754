package com.example.flutter_demo.device;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import com.example.flutter_demo.MainActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {
    private final List<Object> replies = new ArrayList<>();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Object call(String method, Object arguments) {
        activity.getFlutterEngine().getDartExecutor().dispatch("native_app", new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    public void success(Object result) { replies.add(result); }
                    public void error(String code, String message, Object details) { replies.add("error " + code); }
                    public void notImplemented() { replies.add("notImplemented"); }
                });
        return replies.get(replies.size() - 1);
    }

    @Test
    public void androidIdComesFirstThenTheMd5OfTheShuMeiId() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "system-id");
        call("setShuMeiDeviceId", Map.of("deviceId", "abc"));
        assertEquals("system-id", call("getAndroidId", null));

        Field cache = DeviceIdHelper.class.getDeclaredField("cachedAndroidId");
        cache.setAccessible(true);
        cache.set(null, "");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("getAndroidId", null));
    }
}
