/*
 * Resolves and stores the app's attribution channel from OpenInstall install and wake-up data and
 * from several APK-embedded channel readers, keeping everything in one private SharedPreferences
 * file. initOpenInstall must succeed before refreshInstallData or handleWakeUp reach the SDK.
 * Wake-up intents that arrive earlier are queued, and consumePendingWakeUp replays them later.
 * Install data writes the channel code and param, wake-up data writes the active channel, and
 * every write clears the external-channel cache and pulls rpCode and muid values into the same
 * prefs. getExternalChannel chooses among the three stored values, while getInnerChannel tries the
 * APK readers in order and caches the result.
 */
package com.example.flutter_demo.channel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log

import com.bianfeng.afext.Afexter
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.kwai.monitor.payload.TurboHelper
import com.tencent.vasdolly.helper.ChannelReaderUtil

import org.json.JSONObject

/**
 * 集中管理 OpenInstall 的初始化、安装参数刷新与 wakeUp 处理，
 * 提供外部/内部渠道的读取，并持久化渠道参数。
 */
object ChannelCodeHelper {

    /**
     * Manifest meta-data key that getInnerChannel reads as its last fallback.
     */
    private const val META_DOWNLOAD_CHANNEL = "UMENG_CHANNEL"
    private const val PREFS_NAME = "channel_code_helper"
    private const val MUID = "muid"
    private const val RP_CODE = "rpCode"
    private const val CHANNEL_CODE = "channelCode"
    private const val CHANNEL_PARAM = "channelParam"
    private const val CHANNEL_ACTIVE = "channelActive"
    /**
     * Key looked up in install or wake-up data, either as a JSON field or as a key=value pair.
     */
    const val HQ_CHANNEL_CODE = "hqChannelCode"
    /**
     * Prefs flag that defaults to true and is cleared after the first non-error getInstall, so
     * install data is requested only once.
     */
    const val NEED_INSTALL = "needInstall"

    /** 过审渠道关键词列表，命中任一即判定为过审渠道 */
    private val AUDIT_KEYWORDS = setOf("HuaWei", "KuaiShou")

    private const val TAG = "ChannelCodeHelper"

    /**
     * Set only after OpenInstall.init returns without throwing, so a failed init can be retried on
     * the next call.
     */
    @Volatile
    private var openInstallInitialized = false
    
    // 待处理的 wakeUp intent 队列（未初始化时暂存，初始化后消费）
    private val pendingWakeUpIntents = mutableListOf<Intent>()

    /**
     * Every setter resets this to null. An empty resolved value is stored, but the takeIf check
     * treats it as a miss, so resolution repeats until something non-empty is found.
     */
    @Volatile
    private var externalChannelCache: String? = null
    /**
     * Any non-null value is returned as is, including an empty string, so the APK readers run at
     * most once per process unless this is reset.
     */
    @Volatile
    private var innerChannelCache: String? = null

    /**
     * 预初始化
     */
    fun preInitOpenInstall(application: Application) {
        // Failures are logged and swallowed, so startup continues without OpenInstall.
        try {
            OpenInstall.preInit(application)
            Log.i(TAG, "OpenInstall 预初始化完成")
        } catch (t: Throwable) {
            Log.w(TAG, "OpenInstall 预初始化失败", t)
        }
    }

    /**
     * 完整初始化
     */
    fun initOpenInstall(application: Application) {
        if (openInstallInitialized) {
            Log.i(TAG, "OpenInstall 已初始化，跳过重复 init")
            return
        }
        try {
            // 关闭 SDK 的剪切板读取能力
            OpenInstall.clipBoardEnabled(false)
            OpenInstall.init(application)
            openInstallInitialized = true
            Log.i(TAG, "OpenInstall 初始化完成")
        } catch (t: Throwable) {
            Log.w(TAG, "OpenInstall 初始化失败", t)
        }
    }

    /**
     * 刷新安装参数。
     * onComplete 参数 true 表示读取成功，false 表示跳过或失败。
     */
    fun refreshInstallData(context: Context, onComplete: ((Boolean) -> Unit)? = null) {
        // Both the not-initialized case and the already-read case report false to onComplete.
        if (!openInstallInitialized) {
            Log.i(TAG, "OpenInstall 未初始化，跳过安装参数读取")
            onComplete?.invoke(false)
            return
        }
        if (!getNeedInstall(context)) {
            onComplete?.invoke(false)
            return
        }
        OpenInstall.getInstall { appData, error ->
            if (error == null) {
                // Cleared on any response without an error, even when appData is empty, so an
                // empty result is not requested again.
                prefs(context).edit().putBoolean(NEED_INSTALL, false).apply()
                if (appData != null && !appData.isEmpty()) {
                    saveInstallData(context, appData)
                }
                onComplete?.invoke(true)
            } else {
                Log.w(TAG, "OpenInstall 安装参数读取失败: $error")
                onComplete?.invoke(false)
            }
        }
    }

    /**
     * 处理 wakeUp
     * 
     * 如果 OpenInstall 未初始化，将 intent 暂存，待初始化后消费。
     */
    fun handleWakeUp(activity: Activity, intent: Intent?, onChanged: (() -> Unit)? = null) {
        // intent 既无 host 也无 scheme 时直接忽略
        if (intent?.data?.host == null && intent?.data?.scheme == null) return
        
        if (!openInstallInitialized) {
            // OpenInstall 未初始化，暂存 intent 待后续消费
            synchronized(pendingWakeUpIntents) {
                // Intent(intent) queues a copy rather than the caller's object.
                pendingWakeUpIntents.add(Intent(intent))
            }
            Log.i(TAG, "OpenInstall 未初始化，暂存 wakeUp intent")
            return
        }
        
        OpenInstall.getWakeUp(intent, object : AppWakeUpAdapter() {
            override fun onWakeUp(appData: AppData) {
                saveWakeParamsFromData(activity, appData)
                onChanged?.invoke()
            }
        })
    }
    
    /**
     * 消费待处理的 wakeUp intent（在 OpenInstall 初始化完成后调用）
     */
    fun consumePendingWakeUp(activity: Activity, onChanged: (() -> Unit)? = null) {
        if (!openInstallInitialized) return
        
        // The queue is snapshotted and cleared under the lock, and the intents are handled outside
        // it. The return inside the block exits the whole function when the queue is empty.
        val pending = synchronized(pendingWakeUpIntents) {
            if (pendingWakeUpIntents.isEmpty()) return
            val copy = pendingWakeUpIntents.toList()
            pendingWakeUpIntents.clear()
            copy
        }
        
        // Each replayed intent passes through handleWakeUp again, which now sees the initialized
        // flag and goes to getWakeUp.
        pending.forEach { intent ->
            handleWakeUp(activity, intent, onChanged)
        }
    }

    /**
     * 设置渠道码并触发扩展参数解析
     */
    fun setChannelCode(context: Context, channelCode: String) {
        prefs(context).edit().putString(CHANNEL_CODE, channelCode).apply()
        externalChannelCache = null
        // The code itself is parsed for extras, so a code such as "x?rpCode=5&muid=12" also stores
        // rpCode and muid.
        dealExtraCode(context, channelCode)
    }

    fun getChannelCode(context: Context): String {
        return prefs(context).getString(CHANNEL_CODE, "").orEmpty()
    }

    /**
     * 设置渠道参数字符串并触发扩展参数解析
     */
    fun setChannelParam(context: Context, channelParam: String) {
        prefs(context).edit().putString(CHANNEL_PARAM, channelParam).apply()
        externalChannelCache = null
        dealExtraCode(context, channelParam)
    }

    /**
     * 对外渠道优先级：唤醒渠道 > 渠道参数 > 渠道码。
     */
    fun getExternalChannel(context: Context): String {
        // Example: active "", param "a", code "b" resolves to "a". When all three are blank the
        // result is "".
        externalChannelCache?.takeIf { it.isNotEmpty() }?.let { return it }
        val active = getChannelActive(context)
        val param = prefs(context).getString(CHANNEL_PARAM, "").orEmpty()
        val channel = getChannelCode(context)
        val resolved = if (active.isNotBlank()) {
            active
        } else if (param.isNotBlank()) {
            param
        } else if (channel.isNotBlank()) {
            channel
        } else {
            ""
        }
        externalChannelCache = resolved
        return resolved
    }

    /**
     * 应用商店渠道（对内）。
     */
    fun getInnerChannel(context: Context): String {
        innerChannelCache?.let { return it }
        val applicationContext = context.applicationContext!!
        // Order is Afexter, then VasDolly, then TurboHelper, then manifest meta-data, and the
        // first non-blank value wins.
        var result = readChannelLocal(applicationContext)
        if (result.isBlank()) {
            result = readVasDollyChannel(applicationContext)
        }
        if (result.isBlank()) {
            result = readTurboChannel(applicationContext)
        }
        if (result.isBlank()) {
            result = getAppMetaData(applicationContext, META_DOWNLOAD_CHANNEL)
        }
        innerChannelCache = result
        return result
    }

    /**
     * 是否为过审渠道：渠道字符串包含 HuaWei 或 KuaiShou（不区分大小写）。
     */
    fun isAuditMode(context: Context): Boolean {
        // Example: an external channel of "huawei_store" matches "HuaWei" because case is ignored.
        // A blank external channel falls back to the inner channel.
        val channel = getExternalChannel(context).ifBlank { getInnerChannel(context) }
        return AUDIT_KEYWORDS.any { channel.contains(it, ignoreCase = true) }
    }

    /**
     * 处理 install 获得的渠道信息，持久化并解析扩展参数
     */
    private fun saveInstallData(context: Context, appData: AppData) {
        // Only non-empty values are written, so an install result without a channel leaves earlier
        // stored values in place.
        val channelCode = appData.channel.orEmpty()
        if (channelCode.isNotEmpty()) {
            setChannelCode(context, channelCode)
        }
        val data = appData.data.orEmpty()
        val parsed = parseHqChannelCode(data)
        if (parsed.isNotEmpty()) {
            setChannelParam(context, parsed)
        }
    }

    private fun saveWakeParamsFromData(context: Context, appData: AppData) {
        val channelCode = appData.channel.orEmpty()
        val data = appData.data.orEmpty()
        saveWakeParams(context, channelCode, data)
        Log.d(TAG, "OpenInstall wakeUp channel=$channelCode data=$data")
    }

    fun saveWakeParams(context: Context, channelCode: String, extra: String) {
        // The hqChannelCode from extra overrides channelCode. Example: channel "c1" with extra
        // {"hqChannelCode":"h9"} stores "h9". Unlike the install path, a blank result is still
        // stored, which makes getExternalChannel fall back to the param or the code.
        var active = if (channelCode.isNotBlank()) channelCode else ""
        val hqCode = parseHqChannelCode(extra)
        if (hqCode.isNotBlank()) {
            active = hqCode
        }
        setChannelActive(context, active)
    }

    private fun setChannelActive(context: Context, channelActive: String) {
        prefs(context).edit().putString(CHANNEL_ACTIVE, channelActive).apply()
        externalChannelCache = null
        dealExtraCode(context, channelActive)
    }

    private fun getChannelActive(context: Context): String {
        return prefs(context).getString(CHANNEL_ACTIVE, "").orEmpty()
    }

    private fun getNeedInstall(context: Context): Boolean {
        return prefs(context).getBoolean(NEED_INSTALL, true)
    }

    /**
     * Only keys present in the parsed map are written. rpCode must be non-blank and muid must
     * parse as a Long, so "muid=abc" leaves any stored muid unchanged.
     */
    private fun dealExtraCode(context: Context, channel: String) {
        val channelMap = channelToMap(channel)
        val prefs = prefs(context)
        prefs.edit().apply {
            channelMap[RP_CODE]?.takeIf { it.isNotBlank() }?.let { putString(RP_CODE, it) }
            channelMap[MUID]?.toLongOrNull()?.let { putLong(MUID, it) }
            apply()
        }
    }

    private fun parseHqChannelCode(extra: String): String {
        if (extra.isBlank()) return ""
        // JSON is tried first. A JSON object without the key yields "" with no fallback, while
        // non-JSON text throws and is parsed as pairs instead: "a=1&hqChannelCode=h2" gives "h2".
        return runCatching {
            JSONObject(extra).optString(HQ_CHANNEL_CODE, "")
        }.getOrElse {
            channelToMap(extra)[HQ_CHANNEL_CODE] ?: ""
        }
    }

    private fun channelToMap(channel: String): Map<String, String> {
        return if (channel.isBlank()) {
            emptyMap()
        } else {
            channel.split("&", "?", "#")
                .mapNotNull { part ->
                    val index = part.indexOf("=")
                    // index > 0 rejects parts with an empty key, such as "=v".
                    if (index > 0) {
                        part.substring(0, index) to part.substring(index + 1)
                    } else {
                        null
                    }
                }.toMap()
        }
    }

    private fun readChannelLocal(context: Context): String {
        return runCatching {
            // This return exits readChannelLocal directly with "" when the APK path is missing.
            val apkPath = context.applicationInfo?.sourceDir ?: return ""
            Afexter.readChannel(apkPath) ?: ""
        }.onFailure {
            Log.w(TAG, "读取 Afexter 渠道失败", it)
        }.getOrDefault("")
    }

    private fun readVasDollyChannel(context: Context): String {
        return runCatching {
            ChannelReaderUtil.getChannel(context) ?: ""
        }.onFailure {
            Log.w(TAG, "读取 VasDolly 渠道失败", it)
        }.getOrDefault("")
    }

    private fun readTurboChannel(context: Context): String {
        return runCatching {
            TurboHelper.getChannel(context) ?: ""
        }.onFailure {
            Log.w(TAG, "读取 TurboHelper 渠道失败", it)
        }.getOrDefault("")
    }

    private fun getAppMetaData(context: Context, key: String): String {
        if (key.isBlank()) return ""
        return runCatching {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // A missing meta-data bundle or a missing key gives "".
            applicationInfo.metaData?.getString(key) ?: ""
        }.onFailure {
            Log.w(TAG, "读取 meta-data $key 失败", it)
        }.getOrDefault("")
    }

    private fun prefs(context: Context): SharedPreferences {
        // The application context is used, so every caller shares the same prefs file regardless
        // of which context it passes.
        return context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
