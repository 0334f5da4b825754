/*
 * Initializes the ByteDance AppConvert SDK once per process from an Activity. A callback supplies
 * the Android ID from DeviceIdHelper, and the result is returned as a Boolean instead of being
 * thrown.
 */
package com.example.flutter_demo.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.ads.convert.depend.CustomAndroidIDCallback
import com.example.flutter_demo.device.DeviceIdHelper

/**
 * 头条 AppConvert SDK 初始化。
 *
 * 幂等性：多次调用只初始化一次。
 */
object ByteAdHelper {

    private const val TAG = "ByteAdHelper"

    /**
     * Volatile, so a thread calling init sees a true set on another thread.
     */
    @Volatile
    private var initialized = false

    /**
     * 初始化头条 AppConvert SDK。
     * 返回：true 表示本次或之前已成功初始化；false 表示初始化异常（不影响主流程）。
     */
    fun init(activity: Activity): Boolean {
        if (initialized) return true
        return try {
            val config = BDConvertConfig().apply {
                enableLog = false                     // 关闭 SDK 日志
                playSessionEnable = true
                // The ID is read each time the SDK invokes the callback, using the application
                // context rather than the Activity.
                customAndroidIDCallback = object : CustomAndroidIDCallback {
                    override fun get(): String {
                        val appContext: Context = activity.applicationContext
                        return DeviceIdHelper.getAndroidId(appContext)
                    }
                }
            }
            BDConvert.init(activity.application, config, activity)
            // Set only after BDConvert.init returns. Any Throwable, errors included, leaves it
            // false, so the next call retries.
            initialized = true
            Log.i(TAG, "头条 AppConvert 初始化成功")
            true
        } catch (t: Throwable) {
            Log.w(TAG, "头条 AppConvert 初始化失败", t)
            false
        }
    }
}
