/*
 * Initializes the GDT Action SDK from a `{setId}--{uid}` string, starts it, and reports START_APP
 * right after a successful start. A false return from init means that a part was missing or the
 * SDK threw. The volatile initialized flag makes later init calls return true and also gates
 * reportAppStart.
 */
package com.example.flutter_demo.ad

import android.app.Application
import android.util.Log
import com.qq.gdt.action.GDTAction

/**
 * 广点通行为数据上报 SDK（GDT Action）的初始化 + `START_APP` 事件上报。
 *
 * 渠道配置格式为 `{setId}--{uid}`。
 *
 * 幂等性：已初始化时不再重复 init。
 */
object GdtActionHelper {

    private const val TAG = "GdtActionHelper"

    @Volatile
    private var initialized = false

    /**
     * 初始化 GDT Action SDK 并启动行为采集。
     *
     * @param application 当前 App 的 Application
     * @return true 表示本次或之前已成功初始化；false 表示未配置或初始化抛错（不影响主流程）
     */
    fun init(application: Application): Boolean {
        if (initialized) return true
        val gdtConfig = "".orEmpty()
        // limit = 2 splits only at the first "--": "a--b--c" gives setId "a" and uid "b--c", while
        // a string with no "--" leaves uid empty.
        val parts = gdtConfig.split("--", limit = 2)
        val setId = parts.getOrNull(0).orEmpty()
        val uid = parts.getOrNull(1).orEmpty()
        // If either part is empty the SDK is skipped, and initialized stays false, so the next
        // call checks again.
        if (setId.isEmpty() || uid.isEmpty()) {
            Log.i(TAG, "当前渠道未配置广点通行为数据源，跳过初始化")
            return false
        }
        return try {
            GDTAction.init(application, setId, uid)
            GDTAction.start()
            initialized = true
            Log.i(TAG, "广点通 SDK 初始化成功 setId=$setId")
            // This runs after initialized is true. Its Boolean is ignored, so init returns true
            // even if the report fails.
            reportAppStart()
            true
        } catch (t: Throwable) {
            Log.w(TAG, "广点通 SDK 初始化失败", t)
            false
        }
    }

    /**
     * 上报 START_APP 事件。仅在 init 已成功的前提下才真正投递。
     */
    fun reportAppStart(): Boolean {
        // Before a successful init, this returns false without calling GDTAction.
        if (!initialized) return false
        return try {
            GDTAction.logAction("START_APP")
            true
        } catch (t: Throwable) {
            Log.w(TAG, "广点通 START_APP 上报失败", t)
            false
        }
    }
}
