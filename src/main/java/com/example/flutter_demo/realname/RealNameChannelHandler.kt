/*
 * Connects a Flutter method channel to TencentRealNameManager for two verification flows that
 * differ only in which manager method is called. onMethodCall dispatches on the method name.
 * startRealVerify validates the token argument, stores the Flutter result in pendingResult and
 * gives the manager a callback. That callback clears pendingResult and completes the result on the
 * UI thread. Only one flow can run at a time: while pendingResult is set, new requests fail with
 * "busy".
 */
package com.example.flutter_demo.realname

import android.app.Activity
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 实名认证 MethodChannel 处理器
 *
 * Channel name: native_realname
 * Methods:
 * - startRealName  → 实名认证
 * - startRealHead   → 刷脸认证
 */
class RealNameChannelHandler(
    private val activity: Activity,
    messenger: BinaryMessenger
) : MethodChannel.MethodCallHandler {

    companion object {
        private const val CHANNEL_NAME = "native_realname"
        private const val TAG = "RealNameChannelHandler"
    }

    private val manager = TencentRealNameManager()
    private val channel = MethodChannel(messenger, CHANNEL_NAME)
    /**
     * This is non-null exactly while a flow is running. It acts both as the busy flag and as the
     * single reply target for the manager's callback.
     */
    private var pendingResult: MethodChannel.Result? = null

    init {
        // This registers the instance as the handler, so creating it is enough to start receiving
        // calls.
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startRealName" -> startRealVerify(call, result, isRealName = true)
            "startRealHead" -> startRealVerify(call, result, isRealName = false)
            else -> result.notImplemented()
        }
    }

    /**
     * 统一处理实名/刷脸认证的启动逻辑
     */
    private fun startRealVerify(
        call: MethodCall,
        result: MethodChannel.Result,
        isRealName: Boolean
    ) {
        // A second call made before the first callback returns an error at once and leaves the
        // first flow's pending result untouched.
        if (pendingResult != null) {
            result.error("busy", "已有认证流程进行中", null)
            return
        }

        val tokenMap = call.argument<Map<String, Any?>>("token")
        if (tokenMap == null) {
            result.error("invalid_args", "缺少 token 参数", null)
            return
        }

        // This returns null when any required field is missing, is not a string, or is blank.
        val token = tokenMap.toRealHeadToken()
        if (token == null) {
            result.error("invalid_args", "token 参数不完整", null)
            return
        }

        val actionType = call.argument<String>("actionType") ?: ""
        val apiName = if (isRealName) "startRealName" else "startRealHead"
        Log.d(TAG, "$apiName called: actionType=$actionType, " +
                "appId=${token.appid}, orderNo=${token.orderNo}, userId=${token.userId}")
        // This is set only after all validation passes, so a rejected call never blocks later
        // ones.
        pendingResult = result

        // Only the first invocation replies, because it clears pendingResult before posting. A
        // repeated callback finds null and does nothing. The reply is posted so that it is made on
        // the UI thread whatever thread the manager calls back on.
        val callback: (Map<String, Any?>) -> Unit = { resultMap ->
            pendingResult?.let { pr ->
                pendingResult = null
                activity.runOnUiThread {
                    Log.d(TAG, "$apiName callback: $resultMap")
                    pr.success(resultMap)
                }
            }
        }

        if (isRealName) {
            manager.startRealName(activity, token, callback)
        } else {
            manager.startRealHead(activity, token, callback)
        }
    }

    /**
     * 将 Map 转换为 RealHeadToken 数据类
     *
     * token 结构：
     * {
     *   "faceId": ..., "orderNo": ..., "userId": ...,
     *   "nonce": ..., "sign": ..., "appid": ...,
     *   "apiVersion": ..., "licence": ...
     * }
     */
    private fun Map<String, Any?>.toRealHeadToken(): RealHeadToken? {
        // Each required field must be a String; any other type, or a missing key, makes the
        // function return null through the elvis return. apiVersion alone is optional, defaults to
        // "1.0.0" and is not checked for blankness. For example, licence "" passes the cast but
        // fails takeIf, giving null.
        return RealHeadToken(
            faceId = this["faceId"] as? String ?: return null,
            orderNo = this["orderNo"] as? String ?: return null,
            userId = this["userId"] as? String ?: return null,
            nonce = this["nonce"] as? String ?: return null,
            sign = this["sign"] as? String ?: return null,
            appid = this["appid"] as? String ?: return null,
            apiVersion = this["apiVersion"] as? String ?: "1.0.0",
            licence = this["licence"] as? String ?: return null
        ).takeIf { it.faceId.isNotBlank() && it.orderNo.isNotBlank() && it.userId.isNotBlank()
                && it.nonce.isNotBlank() && it.sign.isNotBlank()
                && it.appid.isNotBlank() && it.licence.isNotBlank() }
    }
}
