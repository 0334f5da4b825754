// The start command's host (run by `bash stubs/start`): a stand-in for the Flutter engine's Dart side and for the
// Android system, not Flutter's code. It runs the app under Robolectric outside a test (JUnitCore on this class),
// launches MainActivity from the package's launcher intent, then reads lines from stdin:
//   <channel> <method> [JSON arguments] | start <uri or class> [JSON extras] | broadcast <action> [JSON extras]
//   | allow-install
// and prints replies, calls to Dart, log lines, toasts and started activities.
package flutterhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlutterHost {
    private static final String EOF = new String("EOF");
    private static final long REPLY_WAIT_MS = 5000;

    private Application app;
    private ActivityController<? extends Activity> main;
    private final List<ActivityController<? extends Activity>> others = new ArrayList<>();
    private int logsShown;
    private int toastsShown;
    private boolean replied;

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("flutterhost.extras", args[0]);
        Result result = JUnitCore.runClasses(FlutterHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();

        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        putExtras(launch, System.getProperty("flutterhost.extras"));
        out("launch " + describe(launch));
        open(launch);
        pump(200);
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == EOF) break;
            try {
                if (line == null || line.isBlank()) {
                    pump(0);
                } else {
                    out("> " + line);
                    handle(line.trim());
                }
            } catch (Exception e) {
                out("exception " + e);
            }
        }
        pump(1000);
    }

    private void handle(String line) throws Exception {
        String[] part = line.split("\\s+", 3);
        String rest = part.length > 2 ? part[2] : null;
        switch (part[0]) {
            case "allow-install":
                shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
                main.pause().resume();
                pump(500);
                return;
            case "start":
                open(putExtras(target(part[1]), rest).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                pump(500);
                return;
            case "broadcast":
                app.sendBroadcast(putExtras(new Intent(part[1]).setPackage(app.getPackageName()), rest));
                pump(500);
                return;
            default:
                callDart(part[0], part.length > 1 ? part[1] : "", rest);
        }
    }

    /** Plays a Dart call on a channel and runs the main looper until the reply comes or the wait ends. */
    private void callDart(String channel, String method, String json) throws Exception {
        Object args = json == null ? null : fromJson(json.startsWith("{") ? new JSONObject(json) : new JSONArray("[" + json + "]").get(0));
        replied = false;
        dart().dispatch(channel, new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object result) {
                reply("reply " + toJson(result));
            }

            public void error(String code, String message, Object details) {
                reply("error " + code + " " + message + (details == null ? "" : " " + toJson(details)));
            }

            public void notImplemented() {
                reply("notImplemented");
            }
        });
        // A Dart call here gets at most REPLY_WAIT_MS (5000 ms) of pumping before "no reply" is
        // printed and the host moves on, while a real invokeMethod future in Dart has no such
        // limit and keeps waiting for its reply.
        for (long waited = 0; !replied && waited < REPLY_WAIT_MS; waited += 50) pump(50);
        if (!replied) out("no reply within " + REPLY_WAIT_MS + " ms");
        pump(100);
    }

    private void reply(String text) {
        replied = true;
        show();
        out(text);
    }

    private DartExecutor dart() {
        return ((FlutterActivity) main.get()).getFlutterEngine().getDartExecutor();
    }

    /** Advances the main looper (and its clock) by ms, then shows what happened. */
    private void pump(long ms) throws InterruptedException {
        do {
            long step = Math.min(ms, 50);
            if (step > 0) Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            ms -= step;
            show();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; show()) {
                out("started " + describe(started));
                open(started);
            }
            for (Iterator<ActivityController<? extends Activity>> it = others.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    it.remove();
                }
            }
        } while (ms > 0);
    }

    /** Prints the log lines and toasts that came since the last call. */
    private void show() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem log = logs.get(logsShown);
            if (log.tag.equals("LifecycleMonitor")) continue; // the test harness, not the app
            out("log " + "??VDIWEA".charAt(log.type) + "/" + log.tag + ": " + log.msg + (log.throwable == null ? "" : " " + log.throwable));
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) out("toast " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
    }

    /** Plays the system for an activity start: an activity of this app is created, or a singleTop MainActivity gets onNewIntent. */
    private void open(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            // An implicit intent that nothing resolves is dropped without any output, unlike
            // Android, where startActivity throws ActivityNotFoundException.
            if (ri == null) return;
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        // Activities of other packages are never opened or reported, while Android would start
        // them in their own app.
        if (!cn.getPackageName().equals(app.getPackageName())) return;
        intent = new Intent(intent).setComponent(cn);
        // Any intent for the live main activity's class goes to onNewIntent after a pause,
        // whatever its launch mode or flags, whereas Android creates a new instance for a
        // standard-mode activity started without FLAG_ACTIVITY_SINGLE_TOP.
        if (main != null && cn.getClassName().equals(main.get().getClass().getName()) && !main.get().isDestroyed()) {
            main.pause().newIntent(intent).resume();
            return;
        }
        try {
            ActivityController<? extends Activity> c =
                    Robolectric.buildActivity(Class.forName(cn.getClassName()).asSubclass(Activity.class), intent).setup();
            if (c.get() instanceof FlutterActivity) {
                main = c;
                dart().setDartSide((channel, call) -> out("dart " + channel + " " + call.method + " " + toJson(call.arguments)));
            } else {
                others.add(c);
            }
        } catch (ClassNotFoundException e) {
            out("no activity " + cn.getClassName());
        }
    }

    /** A uri (anything with ':') becomes a VIEW intent; a class name (".push.X", "MainActivity" or full) an explicit one. */
    private Intent target(String what) {
        if (what.contains(":")) return new Intent(Intent.ACTION_VIEW, Uri.parse(what));
        String pkg = app.getPackageName();
        return new Intent().setClassName(pkg, what.startsWith(".") ? pkg + what : what.contains(".") ? what : pkg + "." + what);
    }

    /** JSON extras: strings, numbers and booleans as they are; objects and arrays as JSON strings. */
    private static Intent putExtras(Intent intent, String json) {
        if (json == null || json.isBlank()) return intent;
        try {
            JSONObject extras = new JSONObject(json);
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = extras.get(key);
                if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
                else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
                else if (value instanceof Long) intent.putExtra(key, (Long) value);
                else if (value instanceof Double) intent.putExtra(key, (Double) value);
                else intent.putExtra(key, String.valueOf(value));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("extras are not a JSON object: " + json, e);
        }
        return intent;
    }

    private static String describe(Intent intent) {
        String text = intent + (intent.getData() == null ? "" : " uri " + intent.getData());
        Bundle extras = intent.getExtras();
        if (extras == null) return text;
        Map<String, Object> map = new HashMap<>();
        for (String key : extras.keySet()) map.put(key, extras.get(key));
        return text + " extras " + toJson(map);
    }

    /** JSON as Dart's codec would hand it over: objects become Maps, arrays Lists, null stays null. */
    private static Object fromJson(Object json) throws Exception {
        if (json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(fromJson(((JSONArray) json).get(i)));
            return list;
        }
        return json;
    }

    private static String toJson(Object value) {
        if (value == null) return "null";
        String json = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
        return json.replace("\\/", "/");
    }

    private static void out(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
