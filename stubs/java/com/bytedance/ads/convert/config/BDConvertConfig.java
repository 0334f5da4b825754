// Stand-in for ByteDance AppConvert's config: a plain ad stand-in, not the vendor's code.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;

public class BDConvertConfig {
    private boolean enableLog;
    private boolean playSessionEnable;
    private CustomAndroidIDCallback customAndroidIDCallback;

    public boolean getEnableLog() { return enableLog; }

    public void setEnableLog(boolean enableLog) { this.enableLog = enableLog; }

    public boolean getPlaySessionEnable() { return playSessionEnable; }

    public void setPlaySessionEnable(boolean playSessionEnable) { this.playSessionEnable = playSessionEnable; }

    public CustomAndroidIDCallback getCustomAndroidIDCallback() { return customAndroidIDCallback; }

    public void setCustomAndroidIDCallback(CustomAndroidIDCallback callback) { this.customAndroidIDCallback = callback; }
}
