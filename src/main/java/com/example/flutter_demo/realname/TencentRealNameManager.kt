/*
 * Runs one face-verification flow through the face-verify SDK and reports the outcome to the
 * caller as a plain map. Both public entry points pass the token to a single private routine,
 * which builds the SDK input and options, logs in, and starts verification only after login
 * succeeds. Every path ends by releasing the SDK instance and then calling the callback exactly
 * once. The map always carries "status", "message" and "shouldSave", and adds error fields when
 * the SDK supplies them.
 */
package com.example.flutter_demo.realname

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import java.io.Serializable

class TencentRealNameManager {

    companion object {
        private const val TAG = "TencentRealNameManager"
    }

    /**
     * The two entry points differ only in the scene label that appears in the log line.
     */
    fun startRealName(
        activity: Activity,
        token: RealHeadToken,
        callback: (Map<String, Any?>) -> Unit
    ) {
        startCloudFaceVerify(activity, token, "startRealName", callback)
    }

    fun startRealHead(
        activity: Activity,
        token: RealHeadToken,
        callback: (Map<String, Any?>) -> Unit
    ) {
        startCloudFaceVerify(activity, token, "startRealHead", callback)
    }

    /**
     * The callback is invoked from SDK listener code after the flow ends, never before this method
     * returns.
     */
    private fun startCloudFaceVerify(
        activity: Activity,
        token: RealHeadToken,
        scene: String,
        callback: (Map<String, Any?>) -> Unit
    ) {
        val appId = token.appid
        Log.d(TAG, "$scene: appId=$appId, orderNo=${token.orderNo}, userId=${token.userId}, faceId=${token.faceId}")

        // A null or blank apiVersion falls back to "1.0.0". Every other token field is passed
        // through unchanged.
        val inputData = WbCloudFaceVerifySdk.InputData(
            token.faceId,
            token.orderNo,
            appId,
            if (token.apiVersion.isNullOrBlank()) "1.0.0" else token.apiVersion,
            token.nonce,
            token.userId,
            token.sign,
            FaceVerifyStatus.Mode.GRADE,
            token.licence
        )

        // The SDK reads its input and display options from this bundle under fixed keys, so these
        // key strings must match what the SDK expects.
        val bundle = Bundle().apply {
            putSerializable("inputData", inputData as Serializable)
            putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn")
            putString("colorMode", "white")
            putBoolean("videoUpload", false)
            putBoolean("playVoice", true)
            putBoolean("isLandscape", false)
            putString("compareType", "idCard")
        }

        // initSdk is asynchronous. Verification must wait for onLoginSuccess because the face flow
        // cannot run without a successful login.
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, object : WbCloudFaceVerifyLoginListener {
            override fun onLoginSuccess() {
                Log.d(TAG, "慧眼 SDK 登录成功")
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity) { result: WbFaceVerifyResult? ->
                    val resultMap = if (result == null) {
                        mapOf(
                            "status" to "completed",
                            "message" to "刷脸流程已结束，准备保存认证结果",
                            "shouldSave" to true,
                            "code" to "result_null"
                        )
                    } else {
                        if (result.isSuccess) {
                            mapOf(
                                "status" to "success",
                                "message" to "刷脸成功",
                                "shouldSave" to true
                            )
                        } else {
                            // Error code 41000 is reported as a cancellation and is not saved
                            mapOf(
                                "status" to if (result.error?.code == "41000") "cancel" else "completed",
                                "message" to (
                                    if (result.error?.desc.isNullOrBlank()) {
                                        // When desc is blank, a fixed text is chosen instead. For
                                        // example, code "41000" with an empty desc gives status
                                        // "cancel", the cancel text, and shouldSave false. Code
                                        // "50000" with desc "x" gives status "completed", message
                                        // "x", and shouldSave true.
                                        if (result.error?.code == "41000") "认证取消" else "刷脸流程已结束，准备保存认证结果"
                                    } else result.error?.desc
                                ),
                                "shouldSave" to (result.error?.code != "41000"),
                                "code" to result.error?.code,
                                "domain" to result.error?.domain,
                                "reason" to result.error?.reason
                            )
                        }
                    }

                    Log.d(TAG, "startWbFaceVerifySdk result: $resultMap")
                    // Release runs before the callback on both success and failure, so the caller
                    // always receives the map only after the SDK instance is released.
                    WbCloudFaceVerifySdk.getInstance().release()
                    callback(resultMap)
                }
            }

            // A login failure never starts the face flow. It reports status "error" with
            // shouldSave false, and uses the default message when desc is null.
            override fun onLoginFailed(error: WbFaceError?) {
                Log.e(TAG, "慧眼 SDK 登录失败: code=${error?.code}, desc=${error?.desc}, reason=${error?.reason}")
                WbCloudFaceVerifySdk.getInstance().release()
                callback(
                    mapOf(
                        "status" to "error",
                        "message" to (error?.desc ?: "登录认证失败"),
                        "shouldSave" to false,
                        "code" to error?.code,
                        "domain" to error?.domain,
                        "reason" to error?.reason
                    )
                )
            }
        })
    }
}
