// Stand-in for the GDT Action SDK (Tencent ad action reporting): a plain ad stand-in, not the vendor's code. It logs
// each call and reports nowhere.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String setId, String uid) {
        Log.i(TAG, "init setId=" + setId + " uid=" + uid);
    }

    public static void start() {
        Log.i(TAG, "start");
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }
}
