/*
 * Launches MainActivity from the package's launcher intent with push route extras, then checks the
 * four replies in call order. They are the empty external channel, notImplemented for an unknown
 * method, invalid_args from the realname channel for an empty map, and the route map read back
 * from the extras.
 */
package com.example.flutter_demo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherIntentStartsMainActivityWithItsChannels() {
        Application app = RuntimeEnvironment.getApplication();
        // These literal extra keys must equal PushClickHandler's route keys for getPushRoute to
        // find them.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("push_route", "/chat").putExtra("push_route_params", "{\"imUserId\":\"u_42\"}");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        NativeApp dart = new NativeApp(launch);

        dart.call("native_app", "getExternalChannel", null);
        dart.call("native_app", "nosuch", null);
        dart.call("native_realname", "startRealName", new HashMap<>());
        dart.call("native_app", "getPushRoute", null);
        assertEquals(List.of("", "notImplemented", "error invalid_args", "{route=/chat, params={\"imUserId\":\"u_42\"}}"),
                dart.replies.stream().map(String::valueOf).toList());
    }
}
