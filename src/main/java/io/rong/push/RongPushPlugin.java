/*
 * Builds the push configuration at startup by loading whichever vendor push plugin classes are on
 * the classpath. Each plugin adds to one shared PushConfig.Builder, and the built config is then
 * handed to RongPushClient. init fills mPluginList through parsePushPlugin before initPushPlugin
 * reads it. Manifest meta-data flags go onto the builder first, then each plugin's initConfig
 * runs, then the registered listener, and only then is the config built. A failure in any one of
 * these steps is logged and skipped, so the remaining steps still run.
 */
package io.rong.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import io.rong.common.fwlog.FwLog;
import io.rong.common.rlog.RLog;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.pushconfig.PushConfig;

import java.util.ArrayList;
import java.util.List;

public class RongPushPlugin {
    private static final String TAG = "RongPushPluginInit";

    private static final String RONG_PUSH_ENABLE = "RONG_PUSH_ENABLE";
    private static final String RONG_PUSH_MESSAGE_RECEIVER_ENABLE = "RONG_PUSH_MESSAGE_RECEIVER_ENABLE";
    private static final String PLUGIN_XIAOMI_PUSH = "io.rong.push.XiaoMiPushPlugin";
    private static final String PLUGIN_XIAOMI_GLOBAL_PUSH = "io.rong.push.XiaoMiGlobalPushPlugin";
    private static final String PLUGIN_HUAWEI_PUSH = "io.rong.push.HWPushPlugin";
    private static final String PLUGIN_OPPO_PUSH = "io.rong.push.OppoPushPlugin";
    private static final String PLUGIN_VIVO_PUSH = "io.rong.push.VivoPushPlugin";
    private static final String PLUGIN_MEIZU_PUSH = "io.rong.push.MeiZuPushPlugin";
    private static final String PLUGIN_FCM_PUSH = "io.rong.push.FCMPushPlugin";
    private static final String PLUGIN_HONOR_PUSH = "io.rong.push.HonorPushPlugin";

    /**
     * This order sets the order in which plugins are instantiated and configured; a class absent
     * from the classpath fails Class.forName and is left out.
     */
    private static final String[] PLUGIN_LIST = {
        PLUGIN_XIAOMI_PUSH,
        PLUGIN_XIAOMI_GLOBAL_PUSH,
        PLUGIN_HUAWEI_PUSH,
        PLUGIN_OPPO_PUSH,
        PLUGIN_VIVO_PUSH,
        PLUGIN_MEIZU_PUSH,
        PLUGIN_FCM_PUSH,
        PLUGIN_HONOR_PUSH
    };

    /**
     * Belongs to the short-lived instance made in init, so nothing carries over between init
     * calls.
     */
    List<IPushPlugin> mPluginList = new ArrayList<IPushPlugin>();

    private RongPushPlugin() {}

    public static void init(Context context) {
        // Each call makes a fresh instance, so calling init twice rebuilds the plugin list and
        // sets the push config again.
        RongPushPlugin plugin = new RongPushPlugin();
        plugin.parsePushPlugin(context);
        plugin.initPushPlugin(context);
    }

    private void initPushPlugin(Context context) {
        PushConfig.Builder pushConfig = new PushConfig.Builder();
        // The manifest flags go onto the builder before any plugin runs, so plugins configure the
        // builder after these flags are set.
        initRongPush(context, pushConfig);
        for (IPushPlugin pushPlugin : mPluginList) {
            try {
                pushPlugin.initConfig(context, pushConfig);
            } catch (Exception exception) {
                RLog.e(
                        TAG,
                        "initPushPlugin: "
                                + pushPlugin.getClass().getSimpleName()
                                + " init error:"
                                + exception.getMessage());
            }
        }
        // The listener gets the builder after all plugins and before build, so whatever it changes
        // ends up in the published config.
        callInitListener(pushConfig);
        PushConfig config = pushConfig.build();
        RongPushClient.setPushConfig(config);
        // Logs only when at least one push type is enabled in the built config.
        if (config != null && !TextUtils.isEmpty(config.getEncodedEnabledPushTypes())) {
            FwLog.info(
                    FwLog.LogTag.L_PUSH_CONFIG_O,
                    FwLog.param("init", "initPushPlugin")
                            .add("pushTypes", config.getEncodedEnabledPushTypes()));
        }
    }

    private void callInitListener(PushConfig.Builder pushConfig) {
        PushEventListener pushEventListener = RongPushClient.getPushEventListener();
        if (hasOnInitListener(pushEventListener)) {
            pushEventListener.onPushConfigInitFinish(pushConfig);
        }
    }

    /**
     * Returns false for a null listener. Otherwise getMethod checks the PushEventListener type
     * loaded at runtime, not the listener's own class. If that type lacks
     * onPushConfigInitFinish(PushConfig.Builder), the exception is caught and the callback is
     * skipped.
     */
    private boolean hasOnInitListener(PushEventListener pushEventListener) {
        if (pushEventListener == null) {
            return false;
        }
        try {
            Class[] parameterTypes = new Class[] {PushConfig.Builder.class};
            PushEventListener.class.getMethod("onPushConfigInitFinish", parameterTypes);
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    private void initRongPush(Context context, PushConfig.Builder pushConfig) {
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key defaults to true; if the manifest has no meta-data at all, metaData is
            // null, the catch below logs it, and enableRongPush is never called.
            boolean enable = appInfo.metaData.getBoolean(RONG_PUSH_ENABLE, true);
            boolean messageReceiverEnable =
                    appInfo.metaData.getBoolean(RONG_PUSH_MESSAGE_RECEIVER_ENABLE, true);
            pushConfig.enableRongPush(enable);
            // The receiver component is only ever disabled here; a true flag leaves its current
            // state unchanged.
            if (!messageReceiverEnable) {
                PushUtils.setComponentStateDisabled(context, PushMessageReceiver.class);
            }
        } catch (Exception e) {
            RLog.e(TAG, "enable: ", e);
        }
    }

    private void parsePushPlugin(Context context) {
        for (String pushPluginName : PLUGIN_LIST) {
            try {
                Class<?> cls = Class.forName(pushPluginName);
                // newInstance needs an accessible no-argument constructor; a class that is not an
                // IPushPlugin throws ClassCastException, which the catch also logs.
                IPushPlugin pushPlugin = (IPushPlugin) cls.newInstance();
                mPluginList.add(pushPlugin);
            } catch (Exception e) {
                RLog.e(TAG, "parsePushPlugin: ", e);
            }
        }
    }
}
