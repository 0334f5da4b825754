/*
 * Lets tests act as the Dart side of a running MainActivity. The constructor takes the activity
 * through Robolectric's setup, which also configures its engine and channels. call dispatches a
 * MethodCall on the engine's executor with a Result that appends each answer to replies. Answers
 * that arrive later still land there, in order. wakeUp and nextRoute cover deep links and activity
 * starts.
 */
package com.example.flutter_demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.example.flutter_demo.push.PushClickHandler;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays Dart on the channels of a MainActivity launched as Android would, and sends it deep links. */
public class NativeApp {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /** Every reply, in order, whenever it comes: the result, "error " + code, or "notImplemented". */
    public final List<Object> replies = new CopyOnWriteArrayList<>();

    public NativeApp() {
        this(null);
    }

    /** Launches MainActivity with the intent; null gives Robolectric's plain one. */
    public NativeApp(Intent intent) {
        // setup() takes the activity through create, start and resume, so its lifecycle handlers
        // have run before any call.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    public static Intent deepLink(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** Sends the call from Dart; returns the reply given before dispatch returns, else "no reply". */
    public Object call(String channel, String method, Object arguments) {
        // The first reply added after this index is taken as this call's answer.
        int before = replies.size();
        activity.getFlutterEngine().getDartExecutor().dispatch(channel, new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    public void success(Object result) { replies.add(result); }
                    public void error(String code, String message, Object details) { replies.add("error " + code); }
                    public void notImplemented() { replies.add("notImplemented"); }
                });
        // If the handler answers later, from another thread or a posted task, this returns no
        // reply and the answer appears in replies only afterwards.
        return replies.size() > before ? replies.get(before) : "no reply";
    }

    public Object call(String method) {
        return call("native_app", method, null);
    }

    /** The running activity gets the deep link as a new intent, as a wake-up does. */
    public void wakeUp(String uri) {
        controller.newIntent(deepLink(uri));
    }

    /** The route and params of the next activity started, which must be MainActivity. */
    public static String nextRoute(Application app) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so repeated calls read
        // successive starts.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra(PushClickHandler.EXTRA_PUSH_ROUTE) + " "
                + started.getStringExtra(PushClickHandler.EXTRA_PUSH_ROUTE_PARAMS);
    }
}
