/*
 * Turns the app data of a clicked push notification into a route and an optional JSON parameter
 * string, then starts the app's launch activity with them as intent extras. handlePushClick parses
 * the JSON and reads touchType and touchValue. mapTouchTypeToRoute picks the route, and
 * launchMainActivity builds and starts the intent. Every path, including blank input, a parse
 * error or an unknown type, ends by calling launchMainActivity; only the extras differ.
 */
package com.example.flutter_demo.push

import android.content.Context
import android.content.Intent
import android.util.Log
import com.example.flutter_demo.MainActivity
import org.json.JSONObject

/**
 * 融云推送点击统一处理器
 *
 * 将推送的 touchType（通知类型）映射为 Flutter 路由，
 * 并通过 Intent extra 启动 MainActivity 传递路由信息。
 */
object PushClickHandler {

    private const val TAG = "PushClickHandler"

    // touchType 常量
    private const val TYPE_OTHER_HOME_PAGE = "OtherHomePage"
    private const val TYPE_FRIEND_HOME = "FriendHome"
    private const val TYPE_ACCOST_WORDS = "AccostWords"
    private const val TYPE_ACTION_URL = "Url"
    private const val TYPE_EDIT_MINE_HOME_PAGE = "EditMineHomePage"
    private const val TYPE_MINE_HOME_PAGE = "MineHomePage"
    private const val TYPE_MESSAGE = "Message"
    private const val TYPE_SYSTEM_NOTICE = "SystemNotice"
    private const val TYPE_FRIEND_NOTICE = "FriendNotice"
    private const val TYPE_PRIVATE_CHAT = "PrivateChat"

    // Intent extra keys
    const val EXTRA_PUSH_ROUTE = "push_route"
    /**
     * These keys are public so the activity that receives the intent can read the same names. Each
     * extra is put only when its value is non-null, so a missing route means the extra is absent
     * rather than empty.
     */
    const val EXTRA_PUSH_ROUTE_PARAMS = "push_route_params"

    /**
     * 处理推送点击事件
     *
     * @param context 用于启动 MainActivity
     * @param pushDataJson  融云推送的 appData 字段（JSON字符串）
     */
    fun handlePushClick(context: Context, pushDataJson: String) {
        // Blank input, whether empty or only whitespace, still opens the app, just without route
        // extras.
        if (pushDataJson.isBlank()) {
            launchMainActivity(context, null, null)
            return
        }

        try {
            val json = JSONObject(pushDataJson)
            // optString with a default gives an empty string for a missing key, which falls to the
            // unknown-type branch. An empty touchValue is passed on as is, so OtherHomePage with
            // no value gives "/personal-home/".
            val touchType = json.optString("touchType", "")
            val touchValue = json.optString("touchValue", "")

            val (route, params) = mapTouchTypeToRoute(touchType, touchValue)

            // 启动 MainActivity，通过 Intent extra 传递路由信息
            launchMainActivity(context, route, params)
        } catch (e: Exception) {
            // Malformed JSON lands here, and the app is still opened without a route.
            Log.e(TAG, "解析推送数据失败", e)
            launchMainActivity(context, null, null)
        }
    }

    /**
     * 根据 touchType 映射到 Flutter 路由
     *
     * @return Pair(route路径, 参数JSON字符串)
     */
    private fun mapTouchTypeToRoute(touchType: String, touchValue: String): Pair<String?, String?> {
        // Matching is exact and case-sensitive. For example, "OtherHomePage" with "42" gives
        // "/personal-home/42" and null params. "Url" with value v gives "/webview" and {"url":v};
        // JSONObject builds that string, so quotes in v are escaped.
        return when (touchType) {
            // 对方个人主页
            TYPE_OTHER_HOME_PAGE -> "/personal-home/$touchValue" to null
            // 好友首页（tabIndex=0）
            TYPE_FRIEND_HOME -> "/" to "{\"tabIndex\":0}"
            // 搭讪消息
            TYPE_ACCOST_WORDS -> "/" to null
            // H5 Url
            TYPE_ACTION_URL -> "/webview" to JSONObject().put("url", touchValue).toString()
            // 编辑我的主页
            TYPE_EDIT_MINE_HOME_PAGE -> "/edit-profile" to null
            // 我的个人主页
            TYPE_MINE_HOME_PAGE -> "/personal-home/self" to null
            // 消息列表（index=2）
            TYPE_MESSAGE -> "/" to "{\"tabIndex\":2}"
            // 系统通知
            TYPE_SYSTEM_NOTICE -> "/system-message-list" to JSONObject().put("type", touchValue).toString()
            // 好友通知
            TYPE_FRIEND_NOTICE -> "/system-message-list" to JSONObject().put("type", touchValue).toString()
            // 单聊（含 "_" 视为 IM 用户 ID，否则为目标用户 ID）
            TYPE_PRIVATE_CHAT -> {
                // For example, "abc_123" becomes {"imUserId":"abc_123"}, while "123" becomes
                // {"targetUserId":"123"}.
                if (touchValue.contains("_")) {
                    "/chat" to JSONObject().put("imUserId", touchValue).toString()
                } else {
                    "/chat" to JSONObject().put("targetUserId", touchValue).toString()
                }
            }
            // 未知类型，不带路由
            else -> null to null
        }
    }

    /**
     * 启动 MainActivity，通过 Intent extra 传递路由信息。
     */
    private fun launchMainActivity(context: Context, route: String?, params: String?) {
        // The package's launch intent is preferred. When the package manager returns null, an
        // explicit intent for MainActivity is used instead.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(context, MainActivity::class.java)

        // NEW_TASK is needed because the context may be a receiver or another non-activity
        // context. CLEAR_TOP removes activities above an existing instance of the target in its
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        route?.let { intent.putExtra(EXTRA_PUSH_ROUTE, it) }
        params?.let { intent.putExtra(EXTRA_PUSH_ROUTE_PARAMS, it) }

        // A failed start is only logged, so callers never see the exception.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "startActivity MainActivity 失败", e)
        }
    }
}
