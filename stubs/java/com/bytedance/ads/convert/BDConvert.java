// Stand-in for ByteDance AppConvert's entry point: a plain ad stand-in, not the vendor's code. It keeps the config and reads
// the device id through the config's callback, as the SDK does when it reports, and logs it; it reports nowhere.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {
    private static BDConvertConfig config;

    public static void init(Application application, BDConvertConfig convertConfig, Activity activity) {
        config = convertConfig;
        String androidId = config.getCustomAndroidIDCallback() == null ? null : config.getCustomAndroidIDCallback().get();
        Log.i("BDConvert", "init: enableLog=" + config.getEnableLog() + ", playSessionEnable="
                + config.getPlaySessionEnable() + ", android id from callback=" + androidId);
    }
}
