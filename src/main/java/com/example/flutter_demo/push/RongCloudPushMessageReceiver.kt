/*
 * Implements the push SDK's receiver callbacks. Arrivals and vendor-channel state changes are only
 * logged. A notification click hands the message's pushData to PushClickHandler, which opens the
 * app with route extras.
 */
package com.example.flutter_demo.push

import android.content.Context
import android.util.Log
import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

/**
 * 融云推送消息接收器
 *
 * 通知点击时通过 PushClickHandler 解析推送 JSON（pushData）中的路由，
 * 并启动 MainActivity 携带 route extra。
 */
class RongCloudPushMessageReceiver : PushMessageReceiver() {

    companion object {
        private const val TAG = "RCPushReceiver"
    }

    /**
     * 通知到达，仅记录日志
     */
    override fun onNotificationMessageArrived(
        context: Context?,
        pushType: PushType?,
        message: PushNotificationMessage?,
    ): Boolean {
        // All fields are read null-safely, so a null message logs nulls instead of failing.
        val targetId = message?.targetId
        val targetUserName = message?.targetUserName
        val content = message?.pushContent
        Log.i(
            TAG,
            "📩 通知到达: pushType=$pushType, targetId=$targetId, targetUserName=$targetUserName, content=$content"
        )
        // 返回 false：不拦截该通知
        return false
    }

    /**
     * 通知点击
     *
     * 用户在系统通知栏点击通知后回调，根据 [PushNotificationMessage.pushData] 决定跳转路由。
     */
    override fun onNotificationMessageClicked(
        context: Context?,
        pushType: PushType?,
        message: PushNotificationMessage?,
    ): Boolean {
        val appData = message?.pushData
        Log.i(TAG, "👆 通知点击: pushType=$pushType, pushData=$appData")
        // A null context returns true at once without opening anything. A null pushData becomes an
        // empty string, which PushClickHandler treats as a launch without a route. Any exception
        // is logged, and the click is still reported as handled.
        try {
            // PushClickHandler.handlePushClick 内部会启动 MainActivity 并传 route extra
            PushClickHandler.handlePushClick(context ?: return true, appData ?: "")
        } catch (e: Exception) {
            Log.e(TAG, "处理推送点击异常", e)
        }
        // 返回 true：表示已处理该点击事件
        return true
    }

    /**
     * 厂商通道推送状态
     */
    override fun onThirdPartyPushState(
        pushType: PushType?,
        action: String?,
        resultCode: Long,
    ) {
        // This only logs; the result code changes no state.
        Log.i(TAG, "🔔 厂商推送状态: type=$pushType, action=$action, resultCode=$resultCode")
    }
}
