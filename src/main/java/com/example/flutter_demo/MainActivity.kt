/*
 * Bridges Dart to the app's native helpers. configureFlutterEngine builds the native_app channel,
 * whose handler wraps each raw result in SafeResult and picks a helper by method name; any other
 * name gets notImplemented. Most branches answer at once, but refreshInstallData and downloadApk
 * hand the result on and answer later. The download handler reports completion back over the same
 * channel, and it learns of resume and destroy through the lifecycle methods.
 */
package com.example.flutter_demo

import android.content.Intent
import android.os.Bundle
import com.example.flutter_demo.ad.ByteAdHelper
import com.example.flutter_demo.ad.GdtActionHelper
import com.example.flutter_demo.channel.ChannelCodeHelper
import com.example.flutter_demo.channel.SafeResult
import com.example.flutter_demo.device.DeviceIdHelper
import com.example.flutter_demo.download.ApkDownloadChannelHandler
import com.example.flutter_demo.push.PushClickHandler
import com.example.flutter_demo.realname.RealNameChannelHandler
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter 宿主 Activity：注册 native_realname 与 native_app 两个 MethodChannel，
 * 并把每个 Intent 交给 OpenInstall 的 wakeUp 处理。
 */
class MainActivity : FlutterActivity() {

    companion object {
        private const val CHANNEL_NAME = "native_app"
    }

    /**
     * Both are set in configureFlutterEngine. onResume and onDestroy read apkDownloadHandler, so
     * reading it before that would throw UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel
    private lateinit var apkDownloadHandler: ApkDownloadChannelHandler

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        // Built only for what it does with the messenger; the activity keeps no reference to it.
        RealNameChannelHandler(this, messenger)
        channel = MethodChannel(messenger, CHANNEL_NAME)
        // 下载完成回调可能在下载线程，切回主线程再通知 Dart。
        apkDownloadHandler = ApkDownloadChannelHandler(this) { data ->
            runOnUiThread { channel.invokeMethod("onDownloadCompleted", data) }
        }
        channel.setMethodCallHandler { call, raw ->
            val result = SafeResult(raw)
            when (call.method) {
                "initializePushAfterPrivacyAgreed" ->
                    result.success((application as MainApplication).initializePushAfterPrivacyAgreed())
                "initOpenInstall" -> {
                    // Init comes before consumePendingWakeUp. A deep link seen before init is
                    // queued, and WakeUpTest shows its channel only counts after this call.
                    ChannelCodeHelper.initOpenInstall(application)
                    ChannelCodeHelper.consumePendingWakeUp(this)
                    result.success(null)
                }
                "refreshInstallData" -> ChannelCodeHelper.refreshInstallData(this) { result.success(it) }
                "getChannelCode" -> result.success(ChannelCodeHelper.getChannelCode(this))
                "getExternalChannel" -> result.success(ChannelCodeHelper.getExternalChannel(this))
                "getInnerChannel" -> result.success(ChannelCodeHelper.getInnerChannel(this))
                "isAuditMode" -> result.success(ChannelCodeHelper.isAuditMode(this))
                "initByteAd" -> result.success(ByteAdHelper.init(this))
                "initGdtAction" -> result.success(GdtActionHelper.init(application))
                "reportAppStart" -> result.success(GdtActionHelper.reportAppStart())
                "setShuMeiDeviceId" -> {
                    // A missing deviceId becomes an empty string, not null.
                    DeviceIdHelper.setShuMeiDeviceId(call.argument<String>("deviceId").orEmpty())
                    result.success(null)
                }
                "getAndroidId" -> result.success(DeviceIdHelper.getAndroidId(this))
                "downloadApk" -> apkDownloadHandler.downloadApk(
                    call.argument<String>("url").orEmpty(),
                    call.argument<String>("md5Code").orEmpty(),
                    call.argument<String>("newVersion").orEmpty(),
                    result,
                )
                "getPushRoute" -> result.success(pushRoute())
                else -> result.notImplemented()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChannelCodeHelper.handleWakeUp(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent, so pushRoute reads its extras
        // instead of the launch intent's.
        setIntent(intent)
        ChannelCodeHelper.handleWakeUp(this, intent)
    }

    override fun onResume() {
        super.onResume()
        apkDownloadHandler.onActivityResume()
    }

    override fun onDestroy() {
        apkDownloadHandler.dispose()
        super.onDestroy()
    }

    /** 最近一次 Intent 携带的推送路由：{"route", "params"}，没有则为 null。 */
    private fun pushRoute(): Map<String, Any?>? {
        // No intent or no route extra gives null; params may still be null while route is set.
        val route = intent?.getStringExtra(PushClickHandler.EXTRA_PUSH_ROUTE) ?: return null
        return mapOf("route" to route, "params" to intent.getStringExtra(PushClickHandler.EXTRA_PUSH_ROUTE_PARAMS))
    }
}
