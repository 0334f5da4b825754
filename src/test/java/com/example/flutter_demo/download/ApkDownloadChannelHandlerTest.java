/*
 * Runs downloadApk end to end against a local HTTP server that serves fixed bytes and counts
 * requests. A Dart side records the onDownloadCompleted maps. download sends the call, idles the
 * main looper and returns the first reply; await then polls for the download thread's work. The
 * tests cover a fresh download that deletes an older APK and starts install, reuse of a cached
 * file, a wrong MD5, a blank url, and the install-permission detour finished in onResume.
 */
package com.example.flutter_demo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import androidx.core.content.FileProvider;
import com.example.flutter_demo.MainActivity;
import com.example.flutter_demo.NativeApp;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadChannelHandlerTest {
    /**
     * Not a real package; the handler only needs its length and MD5 here.
     */
    private static final byte[] APK = "PK\3\4 not really an apk".getBytes(StandardCharsets.UTF_8);
    /**
     * Requests served so far; a cached install must leave it at 1.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final List<Map<?, ?>> completed = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String url;
    private NativeApp app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots for the JVM; each Robolectric test has new app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Port 0 lets the system pick a free port, which is read back into url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app-v2.apk", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app-v2.apk";
        app = new NativeApp();
        activity = app.activity;
        // Only onDownloadCompleted calls are recorded; other calls from native code are ignored.
        activity.getFlutterEngine().getDartExecutor().setDartSide((channel, call) -> {
            if (call.method.equals("onDownloadCompleted")) completed.add((Map<?, ?>) call.arguments);
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object download(String url, String md5Code) {
        // Cleared so that the reply at index 0 is this call's.
        app.replies.clear();
        app.call("native_app", "downloadApk", Map.of("url", url, "md5Code", md5Code, "newVersion", "2.0"));
        // Idling runs anything the handler posted to the main thread before the reply is read.
        shadowOf(Looper.getMainLooper()).idle();
        return app.replies.get(0);
    }

    /** Waits for the handler's download thread, running the main looper that it posts back to. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s, before the final assert gives up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String md5(byte[] bytes) throws Exception {
        // BigInteger with sign 1 keeps the digest positive, and %032x pads it to 32 lower-case hex
        // digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private void assertInstallStarted(File apk) {
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI goes through the FileProvider authority, the apk path name and the
        // file's name.
        assertEquals("content://com.example.flutter_demo.fileprovider/apk/" + apk.getName(), install.getData().toString());
    }

    @Test
    public void downloadsChecksRemovesOlderApksAndInstalls() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // The expected file sits under the app's external Download/apk folder, with the same name
        // as the URL's last segment.
        File apk = new File(activity.getExternalFilesDir("Download"), "apk/app-v2.apk");
        File older = new File(apk.getParentFile(), "app-v1.apk");
        // Both calls must return true, so the folder is fresh and the older APK exists before the
        // download.
        assertTrue(apk.getParentFile().mkdirs() && older.createNewFile());

        assertEquals(Map.of("enqueued", true, "path", apk.getAbsolutePath()), download(url, md5(APK)));
        // A queued activity start is the install intent, the last step of the download.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Map<?, ?> done = completed.get(0);
        assertEquals(url, done.get("url"));
        assertEquals(apk.getAbsolutePath(), done.get("path"));
        assertEquals("app-v2.apk", done.get("fileName"));
        assertEquals((long) APK.length, done.get("fileSize"));
        assertEquals(md5(APK), done.get("md5Code"));
        assertEquals(false, done.get("cached"));
        assertEquals(APK.length, apk.length());
        // Another APK in the same folder is deleted once the new one is in place.
        assertFalse(older.exists());
        assertInstallStarted(apk);
    }

    @Test
    public void aMatchingCachedApkIsInstalledWithoutDownloading() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        download(url, md5(APK));
        await(() -> completed.size() == 1);
        // Dropped so that the next started activity read is the second install.
        shadowOf(activity).clearNextStartedActivities();

        // An upper-case digest still matches the cached file's MD5.
        Map<?, ?> reply = (Map<?, ?>) download(url, md5(APK).toUpperCase());
        assertEquals(false, reply.get("enqueued"));
        assertEquals(true, reply.get("cached"));
        // Still one request, so the cached file was installed without fetching it again.
        assertEquals(1, hits.get());
        assertEquals(true, completed.get(1).get("cached"));
        assertInstallStarted(new File((String) reply.get("path")));
    }

    @Test
    public void aWrongMd5LeavesNoFileAndABlankUrlIsRefused() throws Exception {
        Map<?, ?> reply = (Map<?, ?>) download(url, md5("other".getBytes(StandardCharsets.UTF_8)));
        // The failure toast shows that the download thread has finished.
        await(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // No file is left at the path the reply named.
        assertFalse(new File((String) reply.get("path")).exists());
        assertTrue(completed.isEmpty());
        // A blank url is refused at once with invalid_args.
        assertEquals("error invalid_args", download("  ", md5(APK)));
    }

    @Test
    public void withoutInstallPermissionAsksForItAndInstallsOnResume() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false); // Robolectric keeps it across tests
        download(url, md5(APK));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Without permission, the first start is the unknown-sources settings screen for this
        // package.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.example.flutter_demo", settings.getDataString());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Pausing and resuming runs onResume, which calls onActivityResume to carry on with the
        // install.
        app.controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装权限已开启，继续安装", ShadowToast.getTextOfLatestToast());
        assertInstallStarted(new File(activity.getExternalFilesDir("Download"), "apk/app-v2.apk"));
    }
}
