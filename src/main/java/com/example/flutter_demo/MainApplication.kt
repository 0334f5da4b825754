/*
 * Sets up app-wide startup work. In onCreate it turns off Jiguang collection, pre-initializes
 * through ChannelCodeHelper, and registers the Rong push click listener and an activity-lifecycle
 * watcher; RongPushPlugin.init waits until initializePushAfterPrivacyAgreed is called.
 * Notification clicks reach PushClickHandler by two routes: the listener's
 * onNotificationMessageClicked, and a delayed fallback. The fallback reads the bridge activity's
 * Intent extras when MainActivity has not been created within BRIDGE_FALLBACK_MS. Three boolean
 * flags are shared state: two stop repeated init and listener registration, and
 * mainActivityCreated suppresses the fallback.
 */
package com.example.flutter_demo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.jiguang.api.utils.JCollectionAuth
import com.example.flutter_demo.channel.ChannelCodeHelper
import com.example.flutter_demo.push.PushClickHandler
import io.rong.push.PushEventListener
import io.rong.push.PushType
import io.rong.push.RongPushClient
import io.rong.push.RongPushPlugin
import io.rong.push.notification.PushNotificationMessage
import org.json.JSONObject

/**
 * 应用 Application 入口。
 *
 * 启动时关闭极光的设备信息采集；融云推送在用户同意隐私政策后由
 * [initializePushAfterPrivacyAgreed] 初始化。
 *
 * 融云系统通知点击会经过 RongBridgeActivity，这里注册 ActivityLifecycleCallbacks，
 * 在 RongBridgeActivity 创建后延迟兜底解析 Intent extras，并交给 PushClickHandler 处理。
 */
class MainApplication : Application() {

    companion object {
        private const val TAG = "MainApplication"
        /** 融云系统通知点击桥接 Activity */
        private const val RONG_BRIDGE = "io.rong.push.notification.RongBridgeActivity"
        /** 桥接页创建后等待 MainActivity 启动的时长，超时则走兜底 */
        private const val BRIDGE_FALLBACK_MS = 400L
    }

    /** 标记融云推送是否已经初始化过，避免重复 init。 */
    private var isPushInitialized = false

    /** 推送点击监听器是否已注册，避免重复注册。 */
    private var isPushListenerSet = false

    /** MainActivity 已创建标志；为 true 时不再执行桥接页兜底 */
    private var mainActivityCreated = false

    override fun onCreate() {
        super.onCreate()
        // 关闭极光的设备信息采集。
        disableJiguangCollection()
        ChannelCodeHelper.preInitOpenInstall(this)
        // 推送事件监听可独立于 RongPushPlugin.init 先注册。
        registerPushClickListener()
        // 兜底解析融云系统通知点击 Intent extras。
        registerRongBridgeLaunchFallback()
    }

    /** 关闭极光设备信息采集 */
    private fun disableJiguangCollection() {
        try {
            JCollectionAuth.setAuth(this, false)
        } catch (e: Exception) {
            Log.e(TAG, "关闭极光隐私授权失败", e)
        }
    }

    /**
     * 在用户同意《隐私政策》后调用。
     * 幂等：重复调用不会重复 init。
     */
    @Synchronized
    fun initializePushAfterPrivacyAgreed(): Boolean {
        // A repeat call returns true without touching RongPushPlugin, and @Synchronized stops two
        // concurrent first calls from both reaching init.
        if (isPushInitialized) return true
        return try {
            RongPushPlugin.init(this)
            // 再次确保点击监听已注册。
            registerPushClickListener()
            // The flag is set only after init returns normally, so a call that threw leaves it
            // false and a later call tries init again.
            isPushInitialized = true
            true
        } catch (e: Exception) {
            Log.e(TAG, "initPush 异常", e)
            false
        }
    }

    /**
     * 注册融云推送点击回调：点击通知后把 pushData 交给 [PushClickHandler] 处理。
     */
    @Synchronized
    private fun registerPushClickListener() {
        // onCreate and initializePushAfterPrivacyAgreed both call this, and the flag plus
        // @Synchronized keep setPushEventListener to a single call per process.
        if (isPushListenerSet) return
        RongPushClient.setPushEventListener(object : PushEventListener {
            override fun preNotificationMessageArrived(
                context: Context, pushType: PushType, message: PushNotificationMessage
            ): Boolean = false

            override fun afterNotificationMessageArrived(
                context: Context, pushType: PushType, message: PushNotificationMessage
            ) {
            }

            override fun onNotificationMessageClicked(
                context: Context, pushType: PushType, message: PushNotificationMessage
            ): Boolean {
                try {
                    // A null pushData is passed on as an empty string, so PushClickHandler always
                    // receives a non-null String; any exception is logged and the click is still
                    // reported as consumed.
                    PushClickHandler.handlePushClick(context, message.pushData ?: "")
                } catch (e: Exception) {
                    Log.e(TAG, "处理厂商通道推送点击异常", e)
                }
                // true 表示点击事件已被消费。
                return true
            }

            // 仅关心点击：其余事件提供空实现。
            override fun onThirdPartyPushState(pushType: PushType, action: String, resultCode: Long) = Unit
            override fun onTokenReceived(pushType: PushType?, token: String?) = Unit
            override fun onTokenReportResult(
                reportType: PushType?, code: Int, finalType: PushType?, finalToken: String?
            ) = Unit
        })
        isPushListenerSet = true
    }

    // ==================== 融云桥接页兜底解析推送数据 ====================
    // RongBridgeActivity 创建后延迟 BRIDGE_FALLBACK_MS，若 MainActivity 仍未创建，
    // 则从其 Intent extras 中解析推送数据并交给 PushClickHandler。
    private fun registerRongBridgeLaunchFallback() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // MainActivity sets the flag and returns here; nothing resets it, so after
                // MainActivity has been created once in this process, later bridge launches get no
                // fallback.
                if (activity is com.example.flutter_demo.MainActivity) {
                    mainActivityCreated = true
                    return
                }
                // Any activity other than MainActivity and the class named by RONG_BRIDGE is
                // ignored.
                if (activity.javaClass.name != RONG_BRIDGE) return
                val intent = activity.intent           // 拿到当前 Intent 的快照引用
                // Lifecycle callbacks and this main-looper Handler both run on the main thread.
                // For example, if the bridge is created at t=0 and MainActivity at t=250 ms, the
                // check at t=400 ms sees true and does nothing.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!mainActivityCreated) {
                        // extractPushData may return an empty string, and PushClickHandler is
                        // still called with it.
                        PushClickHandler.handlePushClick(this@MainApplication, extractPushData(intent))
                    }
                }, BRIDGE_FALLBACK_MS)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * 从融云 RongBridgeActivity 的 Intent extras 中搜索推送路由数据。
     *
     * 按 pushData → appData → rc → options 依次查找；值中含 touchType 则直接返回，
     * 否则按 JSON 解析并取其中的 pushData 或 appData。找不到时返回空串。
     */
    private fun extractPushData(intent: Intent?): String {
        // No intent or no extras yields an empty string at once.
        val extras = intent?.extras ?: return ""
        // Keys are tried in this order and the first usable value wins; for example, a blank
        // pushData is skipped and appData is tried next.
        for (k in listOf("pushData", "appData", "rc", "options")) {
            // Any exception while reading a key is treated as a missing value.
            val v = try { extras.getString(k) } catch (e: Exception) { null }
            if (!v.isNullOrBlank()) {
                // 已是最终路由数据直接返回；否则尝试解析外层 JSON 取内层字段。
                if (v.contains("touchType")) return v
                try {
                    val obj = JSONObject(v)
                    // optString gives "" for a missing key. For example, rc = {"appData":"x"} has
                    // no pushData, so "x" is returned.
                    val data = obj.optString("pushData").ifBlank { obj.optString("appData") }
                    if (data.isNotBlank()) return data
                } catch (_: Exception) {
                }
            }
        }
        // Reached when every key is missing or blank, or is not JSON, or its JSON lacks both inner
        // fields.
        return ""
    }
}
