package com.example.flutter_demo.channel;

import android.content.Intent;
import android.net.Uri;
import com.example.flutter_demo.MainActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays Dart on the native_app channel of a MainActivity launched as Android would, and sends it deep links. */
class NativeApp {
    final ActivityController<MainActivity> controller;
    private Object reply;

    NativeApp(String deepLink) {
        Intent intent = deepLink == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    Object call(String method) {
        reply = "no reply";
        controller.get().getFlutterEngine().getDartExecutor().dispatch("native_app", new MethodCall(method, null),
                new MethodChannel.Result() {
                    public void success(Object result) { reply = result; }
                    public void error(String code, String message, Object details) { reply = "error " + code; }
                    public void notImplemented() { reply = "notImplemented"; }
                });
        return reply;
    }

    void wakeUp(String deepLink) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
    }
}
