/*
 * Sends handlePushClick a JSON body for each touchType and reads back the route and params of the
 * MainActivity start it causes. Each expected string is the route, a space, then the params, with
 * missing ones printed as null. PrivateChat picks imUserId or targetUserId by the value's form:
 * u_42 against 42.
 */
package com.example.flutter_demo.push;

import static com.example.flutter_demo.NativeApp.nextRoute;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PushClickHandler's touchType table; blank, malformed and unknown data open MainActivity with no route. */
@RunWith(RobolectricTestRunner.class)
public class PushClickHandlerTest {
    @Test
    public void mapsEachTouchTypeToItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        String[][] cases = {
            {"OtherHomePage", "7", "/personal-home/7 null"},
            {"FriendHome", "", "/ {\"tabIndex\":0}"},
            {"AccostWords", "", "/ null"},
            {"Url", "https://a.b/c?d=\"e\"", "/webview {\"url\":\"https:\\/\\/a.b\\/c?d=\\\"e\\\"\"}"},
            {"EditMineHomePage", "", "/edit-profile null"},
            {"MineHomePage", "", "/personal-home/self null"},
            {"Message", "", "/ {\"tabIndex\":2}"},
            {"SystemNotice", "1", "/system-message-list {\"type\":\"1\"}"},
            {"FriendNotice", "2", "/system-message-list {\"type\":\"2\"}"},
            {"PrivateChat", "u_42", "/chat {\"imUserId\":\"u_42\"}"},
            {"PrivateChat", "42", "/chat {\"targetUserId\":\"42\"}"},
            {"Nope", "1", "null null"},
        };
        for (String[] c : cases) {
            // JSONObject.quote escapes the value, so the quotes in the Url case keep the body
            // valid JSON.
            String json = "{\"touchType\":\"" + c[0] + "\",\"touchValue\":" + org.json.JSONObject.quote(c[1]) + "}";
            PushClickHandler.INSTANCE.handlePushClick(app, json);
            // c[0] is the failure message, naming the touchType.
            assertEquals(c[0], c[2], nextRoute(app));
        }
        for (String data : new String[] {"", "  ", "{not json", "{}"}) {
            PushClickHandler.INSTANCE.handlePushClick(app, data);
            // The input itself is the failure message.
            assertEquals(data, "null null", nextRoute(app));
        }
    }
}
