// Stand-in for the OpenInstall attribution SDK: a plain stand-in, not the vendor's code. Install data comes from the
// system properties openinstall.channel and openinstall.data (empty data when neither is set); a wake-up's data comes
// from the intent's URI (its channelCode query parameter and its query string). It invents nothing.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public class OpenInstall {
    private static final String TAG = "OpenInstall";
    private static boolean initialized;

    public static void preInit(Context context) {
        Log.i(TAG, "preInit");
    }

    public static void clipBoardEnabled(boolean enabled) {
        Log.i(TAG, "clipBoardEnabled " + enabled);
    }

    public static void init(Context context) {
        initialized = true;
        Log.i(TAG, "init");
    }

    public static void getInstall(AppInstallListener listener) {
        if (!initialized) {
            listener.onInstallFinish(null, new Error("getInstall called before init"));
            return;
        }
        listener.onInstallFinish(
                new AppData(System.getProperty("openinstall.channel"), System.getProperty("openinstall.data")), null);
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) return;
        adapter.onWakeUp(new AppData(uri.getQueryParameter("channelCode"), uri.getQuery()));
    }
}
