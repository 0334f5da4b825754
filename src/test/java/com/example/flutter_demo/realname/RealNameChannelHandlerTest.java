/*
 * Calls the native_realname channel through NativeApp and reads its answers from replies, in the
 * order they arrive. Bad arguments, busy and notImplemented are answered at once. A started
 * verification answers only after the main looper runs the face-verify login, and that login
 * refuses the licence.
 */
package com.example.flutter_demo.realname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.example.flutter_demo.NativeApp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameChannelHandlerTest {
    private final NativeApp app = new NativeApp();
    /**
     * The same list object as app.replies, so it sees every answer given later.
     */
    private final List<Object> replies = app.replies;

    private void call(String method, Object arguments) {
        app.call("native_realname", method, arguments);
    }

    /**
     * Builds a bind request whose token holds all eight fields as "name-1", then overwrites key
     * with value; for example, token("sign", " ") gives a blank sign.
     */
    private static Map<String, Object> token(String key, Object value) {
        Map<String, Object> token = new HashMap<>();
        for (String k : new String[] {"faceId", "orderNo", "userId", "nonce", "sign", "appid", "apiVersion", "licence"}) {
            token.put(k, k + "-1");
        }
        token.put(key, value);
        return Map.of("token", token, "actionType", "bind");
    }

    @Test
    public void refusedLicenceIsAnsweredOnceAndASecondCallMeanwhileIsBusy() {
        call("startRealName", token("apiVersion", "1.0.0"));
        call("startRealHead", token("apiVersion", "1.0.0"));
        // The second call is refused while the first still waits for its login. The first call's
        // answer is only queued, so it lands after "error busy", at index 1.
        assertEquals(List.of("error busy"), replies);
        shadowOf(Looper.getMainLooper()).idle();
        Map<?, ?> reply = (Map<?, ?>) replies.get(1);
        assertEquals("error", reply.get("status"));
        assertEquals(false, reply.get("shouldSave"));
        assertEquals("licence_refused", reply.get("code"));
        assertEquals("licence refused", reply.get("message"));

        // Once the first call has been answered the handler is free again, so this start is not
        // refused as busy.
        call("startRealHead", token("apiVersion", "1.0.0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("licence_refused", ((Map<?, ?>) replies.get(2)).get("code"));
    }

    @Test
    public void argumentsAreChecked() {
        call("startRealName", Map.of());
        call("startRealName", token("sign", " "));
        call("startRealHead", token("faceId", 123));
        call("nosuch", null);
        assertEquals(List.of("error invalid_args", "error invalid_args", "error invalid_args", "notImplemented"), replies);
        // A null apiVersion is not rejected as invalid_args; it is answered only after the looper
        // runs, with status error.
        call("startRealName", token("apiVersion", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error", ((Map<?, ?>) replies.get(4)).get("status"));
    }
}
