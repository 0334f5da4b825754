package com.example.flutter_demo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final List<String> replies = new ArrayList<>();

    @Test
    public void launcherIntentStartsMainActivityWithItsChannels() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("push_route", "/chat").putExtra("push_route_params", "{\"imUserId\":\"u_42\"}");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class, launch).setup().get()
                .getFlutterEngine().getDartExecutor();

        call(dart, "native_app", "getExternalChannel", null);
        call(dart, "native_app", "nosuch", null);
        call(dart, "native_realname", "startRealName", new HashMap<>());
        call(dart, "native_app", "getPushRoute", null);
        assertEquals(List.of("", "notImplemented", "error invalid_args", "{route=/chat, params={\"imUserId\":\"u_42\"}}"),
                replies);
    }

    private void call(DartExecutor dart, String channel, String method, Object arguments) {
        dart.dispatch(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                replies.add(String.valueOf(result));
            }

            public void error(String code, String message, Object details) {
                replies.add("error " + code);
            }

            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
    }
}
