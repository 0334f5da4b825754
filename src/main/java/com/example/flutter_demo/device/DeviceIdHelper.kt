/*
 * Resolves a device identifier once and caches it. getAndroidId reads the system ANDROID_ID and,
 * if that is empty, falls back to the MD5 hex of the value passed in earlier through
 * setShuMeiDeviceId. That value must therefore be set before the first lookup that needs it. Once
 * a non-empty result is cached, later calls return it unchanged.
 */
package com.example.flutter_demo.device

import android.content.Context
import android.provider.Settings
import android.util.Log
import java.security.MessageDigest

/**
 * 统一管理设备标识。
 *
 * 优先使用系统 ANDROID_ID；当系统返回空时，使用数美 deviceId 的 MD5 值作为兜底。
 */
object DeviceIdHelper {
    private const val TAG = "DeviceIdHelper"

    /** 缓存计算后的 android_id，避免重复读取 */
    @Volatile
    private var cachedAndroidId: String = ""

    /** 数美 deviceId */
    @Volatile
    private var shuMeiDeviceId: String = ""

    /**
     * 设置数美 deviceId，供 android_id 兜底使用。
     */
    fun setShuMeiDeviceId(deviceId: String) {
        // This only affects lookups made before a result has been cached.
        shuMeiDeviceId = deviceId
    }

    /**
     * 获取 android_id。
     *
     * 获取优先级：
     * 1. 系统 Settings.Secure.ANDROID_ID
     * 2. 数美 deviceId 的 MD5 值
     *
     * @return android_id 字符串（至少返回空字符串，绝不返回 null）
     */
    fun getAndroidId(context: Context): String {
        // 已有缓存直接返回
        if (cachedAndroidId.isNotEmpty()) return cachedAndroidId

        var androidId = ""

        // 第 1 层：读取系统 ANDROID_ID
        try {
            androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID,
            ) ?: ""
        } catch (throwable: Throwable) {
            Log.w(TAG, "读取 ANDROID_ID 失败", throwable)
        }

        // 第 2 层：系统 ANDROID_ID 为空时，使用数美 deviceId 的 MD5 值
        if (androidId.isEmpty() && shuMeiDeviceId.isNotEmpty()) {
            androidId = md5Hex(shuMeiDeviceId)
            Log.i(TAG, "ANDROID_ID 为空，使用数美 ID MD5 兜底")
        }

        // An empty result is not cached, so the next call tries both sources again.
        if (androidId.isNotEmpty()) {
            cachedAndroidId = androidId
        }
        return androidId
    }

    /**
     * 计算字符串的 MD5 哈希，返回小写十六进制
     */
    private fun md5Hex(input: String): String {
        val algorithm = MessageDigest.getInstance("MD5")
        val digest: ByteArray = algorithm.digest(input.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, giving a 32-character string for the 16-byte
        // digest.
        return digest.joinToString("") { byte -> "%02x".format(byte) }
    }
}
