// Stand-in for Jiguang's data collection switch: a plain stand-in, not the vendor's code. It logs the setting.
package cn.jiguang.api.utils;

import android.content.Context;
import android.util.Log;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
        Log.i("JCollectionAuth", "setAuth " + auth + ": device data collection " + (auth ? "on" : "off"));
    }
}
