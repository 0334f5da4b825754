// Stand-in for the Rong SDK's RLog: a small working replacement, not the vendor's code; it writes to android.util.Log.
package io.rong.common.rlog;

import android.util.Log;

public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
