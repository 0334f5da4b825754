/*
 * Drives each notification-click entry (the Rong bridge activity, the MESSAGE_CLICKED broadcast,
 * the springboard URI and the bridge's delayed fallback) and checks that NativeApp.nextRoute then
 * gives CHAT_ROUTE. The last test calls MainApplication's extractPushData by reflection over a
 * table of extras. Work posted to the main looper runs only once a test idles it, so each such
 * test idles before it asserts.
 */
package com.example.flutter_demo.push;

import static com.example.flutter_demo.NativeApp.nextRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.example.flutter_demo.MainApplication;

import io.rong.push.notification.RongBridgeActivity;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four ways a notification click reaches MainActivity with a route. */
@RunWith(RobolectricTestRunner.class)
public class PushWaysInTest {
    /**
     * Every path must turn this PrivateChat payload into CHAT_ROUTE, with touchValue becoming
     * imUserId.
     */
    static final String CHAT = "{\"touchType\":\"PrivateChat\",\"touchValue\":\"u_42\"}";
    static final String CHAT_ROUTE = "/chat {\"imUserId\":\"u_42\"}";

    /**
     * Robolectric's application for the test; extractPushData is invoked on it by reflection, so
     * it must be a MainApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent bridge(String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), RongBridgeActivity.class).putExtra(key, value);
    }

    @Test
    public void bridgeHandsClickToMainApplicationsListener() {
        // Only onCreate runs here, so the route must already be handed over by then, with no start
        // or resume.
        Robolectric.buildActivity(RongBridgeActivity.class, bridge("pushData", CHAT)).create();
        assertEquals(CHAT_ROUTE, nextRoute(app));
    }

    @Test
    public void receiverBroadcastClick() {
        app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED").putExtra("pushData", CHAT));
        // The broadcast is only queued on the main looper; idling delivers it to the receiver
        // before the route is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CHAT_ROUTE, nextRoute(app));
    }

    @Test
    public void springboardUri() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.example.flutter_demo/conversation?isFromPush=true"))
                .putExtra("options", new org.json.JSONObject().put("appData", CHAT).toString());
        Robolectric.buildActivity(RongPushSpringboardActivity.class, view).setup();
        assertEquals(CHAT_ROUTE, nextRoute(app));
    }

    @Test
    public void bridgeFallbackAfter400msWhenMainActivityIsNotCreated() {
        Robolectric.buildActivity(RongBridgeActivity.class, bridge("appData", CHAT)).create();
        assertEquals("null null", nextRoute(app)); // the listener sees no pushData
        // 399 ms is one short of the 400 ms fallback, so no activity may have started yet; the
        // next 1 ms reaches it and the route appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(CHAT_ROUTE, nextRoute(app));
    }

    @Test
    public void fallbackKeyOrderAndJsonUnwrapping() throws Exception {
        Method extract = MainApplication.class.getDeclaredMethod("extractPushData", Intent.class);
        extract.setAccessible(true);
        // Each row is key1, value1, key2, value2, expected. The rows require that pushData beats
        // rc, and that a blank pushData or a non-JSON appData is passed over. A JSON rc or options
        // value is opened for its own pushData or appData, pushData first, and an empty pushData
        // falls through to appData. Unreadable text or an array with nothing else matching yields
        // "".
        String[][] cases = {
            {"pushData", CHAT, "rc", "{\"touchType\":\"Message\"}", CHAT},
            {"pushData", " ", "appData", CHAT, CHAT},
            {"appData", "not json", "rc", "{\"appData\":\"x\"}", "x"},
            {"rc", "{\"other\":1}", "options", "{\"pushData\":\"y\",\"appData\":\"z\"}", "y"},
            {"options", "{\"pushData\":\"\",\"appData\":\"z\"}", "rc", "[]", "z"},
            {"rc", "{\"a\":1}", "options", "oops", ""},
        };
        for (String[] c : cases) {
            Bundle extras = new Bundle();
            extras.putString(c[0], c[1]);
            extras.putString(c[2], c[3]);
            assertEquals(c[4], extract.invoke(app, new Intent().putExtras(extras)));
        }
    }
}
