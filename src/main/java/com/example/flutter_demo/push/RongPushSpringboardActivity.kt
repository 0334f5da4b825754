/*
 * Acts as an almost invisible trampoline for push clicks: it shrinks its window to one pixel at
 * the top-left. It checks that the incoming intent is a rong URI marked as coming from push, takes
 * appData out of the options extra and passes it to PushClickHandler. Every other case still opens
 * the app without a route. It then finishes itself after a short delay, with a longer timer set in
 * onCreate as a backstop.
 */
package com.example.flutter_demo.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import org.json.JSONObject

/**
 * 融云推送跳板 Activity
 *
 * 以 1x1 窗口承接 rong:// 推送点击，解析推送数据后交由 PushClickHandler
 * 启动 MainActivity 携带路由 extras，再延迟 finish 自己。
 */
class RongPushSpringboardActivity : Activity() {

    companion object {
        private const val TAG = "PushSpringboard"
        /**
         * Each delay schedules its own callback. Whichever runs first finishes the activity, and
         * the later ones do nothing.
         */
        private const val FINISH_DELAY_MS = 50L          // 延迟 finish 时长
        private const val FINISH_FALLBACK_MS = 500L      // 兜底超时，到点 finish
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 调整窗口位置+尺寸：左上角 1x1 窗口
        window.setGravity(Gravity.TOP or Gravity.START)
        val params = window.attributes
        params.x = 0
        params.y = 0
        // Width and height are in pixels, so the window covers a single pixel.
        params.width = 1
        params.height = 1
        window.attributes = params

        // 兜底超时同样在 delayFinish 里做
        delayFinish(FINISH_FALLBACK_MS)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This runs when an existing instance gets a new intent, and it handles the intent passed
        // in here.
        handlePushIntent(intent)
        delayFinish(FINISH_DELAY_MS)
    }

    override fun onResume() {
        super.onResume()
        // This reads the activity's current intent. On a first start, onCreate then onResume, this
        // is where the click is handled.
        handlePushIntent(intent)
        delayFinish(FINISH_DELAY_MS)
    }

    /**
     * 解析推送 Intent，并通知 MainActivity 路由
     */
    private fun handlePushIntent(receivedIntent: Intent?) {
        // 检查是否来自融云推送
        val isRongPushUri = receivedIntent?.data?.scheme == "rong" &&
                receivedIntent?.data?.getQueryParameter("isFromPush") == "true"
        // The scheme must be rong and the isFromPush query value must be exactly the string
        // "true". Otherwise the app is opened without a route.
        if (isRongPushUri.not()) {
            PushClickHandler.handlePushClick(this, "")
            return
        }

        // 无 options 时不带路由启动
        val optionsJson = receivedIntent?.getStringExtra("options")
        if (optionsJson == null) {
            PushClickHandler.handlePushClick(this, "")
            return
        }

        try {
            val json = JSONObject(optionsJson)
            // options is itself JSON, and appData is a nested JSON string that PushClickHandler
            // parses again. A missing appData key gives an empty string and so a launch without a
            // route.
            val appData = json.optString("appData", "")
            PushClickHandler.handlePushClick(this, appData)
        } catch (e: Exception) {
            Log.e(TAG, "解析跳板推送数据失败", e)
            PushClickHandler.handlePushClick(this, "")
        }
    }

    /**
     * 延迟 finish 跳板 Activity
     */
    private fun delayFinish(delayMs: Long) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // This guard stops a second finish when several delayed callbacks fire.
            if (!isFinishing && !isDestroyed) {
                finish()
            }
        }, delayMs)
    }
}
