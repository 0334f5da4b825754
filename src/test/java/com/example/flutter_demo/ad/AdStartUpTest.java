package com.example.flutter_demo.ad;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import com.example.flutter_demo.MainActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdStartUpTest {
    private final List<Object> replies = new ArrayList<>();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Object call(String method) {
        activity.getFlutterEngine().getDartExecutor().dispatch("native_app", new MethodCall(method, null),
                new MethodChannel.Result() {
                    public void success(Object result) { replies.add(result); }
                    public void error(String code, String message, Object details) { replies.add("error " + code); }
                    public void notImplemented() { replies.add("notImplemented"); }
                });
        return replies.get(replies.size() - 1);
    }

    @Test
    public void byteAdStartsOnceWithTheDeviceIdAndGdtStaysOffWithoutConfig() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "system-id");
        assertEquals(true, call("initByteAd"));
        assertEquals(true, call("initByteAd"));
        List<ShadowLog.LogItem> inits = ShadowLog.getLogsForTag("BDConvert");
        assertEquals(1, inits.size());
        assertEquals(true, inits.get(0).msg.contains("android id from callback=system-id"));

        assertEquals(false, call("initGdtAction"));
        assertEquals(false, call("reportAppStart"));
        assertEquals(List.of(), ShadowLog.getLogsForTag("GDTAction"));
        assertEquals("setAuth false: device data collection off", ShadowLog.getLogsForTag("JCollectionAuth").get(0).msg);
    }
}
