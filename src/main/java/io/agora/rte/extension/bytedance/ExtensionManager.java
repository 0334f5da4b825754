/*
 * Keeps one shared manager that switches extensions on or off and sets provider-level properties
 * through an RtcEngine, after a native initialization step. getInstance creates the singleton once
 * and replaces the engine on every call. initialize must run before enableExtension or
 * setProperty, which otherwise throw RuntimeException.
 */
package io.agora.rte.extension.bytedance;

import android.content.Context;

import io.agora.rtc2.RtcEngine;
import io.agora.rte.extension.bytedance.effect.EffectExtension;

public class ExtensionManager {
    public static final String VENDOR_NAME = "ByteDance";
    public static final String PROVIDER_NAME = "AgoraByteDanceExtension";

    private static ExtensionManager instance;

    private RtcEngine mRtcEngine;
    private boolean isInit = false;

    private ExtensionManager() {}

    /**
     * 获取 ExtensionManager 单例实例
     * @return ExtensionManager 实例
     */
    public static synchronized ExtensionManager getInstance(RtcEngine engine) {
        if (instance == null) {
            instance = new ExtensionManager();
            // Calling getInstance forces EffectExtension's class initialization, so its static
            // block loads its native library when this manager is first created.
            EffectExtension.getInstance();
        }
        // The engine is replaced even when the singleton already exists, so the engine from the
        // most recent call is the one every later method uses.
        instance.mRtcEngine = engine;
        return instance;
    }

    public void initialize(Context context) {
        nativeInitialize(context);
        // The flag is set only after nativeInitialize returns; if the native call throws, the
        // guards keep rejecting calls.
        isInit = true;
    }

    public void enableExtension(IExtension<?> extension, boolean enable) {
        if (!isInit) {
            throw new RuntimeException("Please init first!");
        }
        // The extension gets this engine before it is enabled, so its own setProperty calls go
        // through the same engine.
        extension.injectRtcEngine(mRtcEngine);
        mRtcEngine.enableExtension(VENDOR_NAME, extension.getExtensionName(), enable);
    }

    public void setProperty(String key, String jsonValue) {
        if (!isInit) {
            throw new RuntimeException("Please init first!");
        }
        mRtcEngine.setExtensionProviderProperty(VENDOR_NAME, key, jsonValue);
    }

    //------------------------  Native 方法 ------------------------

    private native void nativeInitialize(Context context);

    static {
        System.loadLibrary(PROVIDER_NAME);
    }
}
