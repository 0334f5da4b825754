/*
 * Walks the channel sources in order on one activity. The inner channel starts as official and
 * then comes from the zip comment of the installed APK. The external channel comes from the
 * install data's hqChannelCode, and a wake-up's channelCode replaces it. When a wake-up has none,
 * it falls back to the install data. isAuditMode is read after each step and moves with them.
 */
package com.example.flutter_demo.channel;

import static org.junit.Assert.assertEquals;

import com.example.flutter_demo.NativeApp;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelPriorityTest {
    @Test
    public void innerChannelIsApkThenMetaDataAndExternalIsWakeThenParamThenCode() throws Exception {
        NativeApp app = new NativeApp();
        assertEquals("official", app.call("getInnerChannel"));
        assertEquals(false, app.call("isAuditMode"));

        // Under Robolectric the installed APK (sourceDir) is the build's resource APK, with no zip comment: point
        // sourceDir at an APK whose zip comment carries a channel, and forget the channel read before.
        File apk = File.createTempFile("installed", ".apk");
        apk.deleteOnExit();
        // The archive's comment carries the channel, not any entry inside it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.setComment("huawei_store");
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        // innerChannelCache keeps the first channel read. Clearing it on the Kotlin object's
        // INSTANCE makes the next call read the new sourceDir.
        Field cache = ChannelCodeHelper.class.getDeclaredField("innerChannelCache");
        cache.setAccessible(true);
        cache.set(ChannelCodeHelper.INSTANCE, null);
        assertEquals("huawei_store", app.call("getInnerChannel"));
        assertEquals(true, app.call("isAuditMode"));

        System.setProperty("openinstall.channel", "X");
        System.setProperty("openinstall.data", "{\"hqChannelCode\":\"kuaishou_ads\"}");
        app.call("initOpenInstall");
        app.call("refreshInstallData");
        assertEquals("kuaishou_ads", app.call("getExternalChannel"));
        assertEquals(true, app.call("isAuditMode"));

        app.wakeUp("flutterdemo://open?channelCode=W");
        assertEquals("W", app.call("getExternalChannel"));
        assertEquals(false, app.call("isAuditMode"));

        // A link with no channelCode leaves W behind.
        app.wakeUp("flutterdemo://open");
        assertEquals("kuaishou_ads", app.call("getExternalChannel"));
    }
}
