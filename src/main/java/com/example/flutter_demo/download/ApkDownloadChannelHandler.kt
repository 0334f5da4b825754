/*
 * Downloads an APK requested over a Flutter method channel, checks it against an expected MD5 and
 * hands it to the system installer. startDownload either reuses a matching file already in the apk
 * folder or queues the download on one background thread, answering the channel at once in both
 * cases. A good file then triggers deletion of older APKs, a call to onDownloadCompleted and
 * installApk on the UI thread. If install permission is missing, the file is parked and
 * onActivityResume must be called on resume to continue.
 */
package com.example.flutter_demo.download

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.FileProvider
import io.flutter.plugin.common.MethodChannel
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApkDownloadChannelHandler(
    private val activity: Activity,
    private val onDownloadCompleted: (Map<String, Any?>) -> Unit,
) {
    /**
     * With a single worker thread, queued downloads run one after another rather than in parallel.
     */
    private val downloadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * requestInstallPermission sets this together with waitingInstallPermission, and
     * clearPendingInstall resets both.
     */
    private var pendingInstallFile: File? = null
    private var waitingInstallPermission = false

    fun downloadApk(
        url: String,
        md5Code: String,
        newVersion: String,
        result: MethodChannel.Result,
    ) {
        val trimmedUrl = url.trim()
        if (trimmedUrl.isBlank()) {
            result.error("invalid_args", "url is empty", null)
            return
        }
        startDownload(trimmedUrl, md5Code.trim(), newVersion.trim(), result)
    }

    fun dispose() {
        // shutdownNow drops any queued downloads, and the executor rejects new work afterwards, so
        // this handler cannot be reused once disposed.
        downloadExecutor.shutdownNow()
    }

    fun onActivityResume() {
        if (!waitingInstallPermission) {
            return
        }
        val installFile = pendingInstallFile
        if (installFile == null) {
            clearPendingInstall()
            return
        }

        // 从系统设置页返回后，根据安装权限决定是否继续安装
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            activity.packageManager.canRequestPackageInstalls()
        ) {
            // Pending state is cleared in both branches, so a declined request is not retried on
            // later resumes.
            clearPendingInstall()
            showToast("安装权限已开启，继续安装")
            installApk(installFile)
        } else {
            clearPendingInstall()
            showToast("未开启安装权限，无法继续安装")
        }
    }

    private fun startDownload(
        url: String,
        md5Code: String,
        newVersion: String,
        result: MethodChannel.Result,
    ) {
        val apkDir = resolveApkDir()
        if (apkDir == null) {
            result.error("storage_unavailable", "apk dir is unavailable", null)
            return
        }

        val targetFile = File(apkDir, buildFileName(url, newVersion))
        // On the cached path the file is installed right away and the result reports
        // enqueued=false, cached=true.
        if (isReusableApk(targetFile, md5Code)) {
            cleanupOldApks(apkDir, targetFile)
            notifyDownloadCompleted(url, targetFile, md5Code, cached = true)
            showToast("安装包已下载，准备安装")
            installApk(targetFile)
            result.success(
                mapOf(
                    "enqueued" to false,
                    "cached" to true,
                    "path" to targetFile.absolutePath,
                ),
            )
            return
        }

        if (targetFile.exists()) {
            targetFile.delete()
        }

        downloadExecutor.execute {
            try {
                downloadFile(url, targetFile)
                // isDownloadedApkValid returns false for a blank md5Code, so without an expected
                // hash a fresh download is deleted and reported as failed.
                if (!isDownloadedApkValid(targetFile, md5Code)) {
                    targetFile.delete()
                    throw IllegalStateException("apk md5 mismatch")
                }
                cleanupOldApks(apkDir, targetFile)
                notifyDownloadCompleted(url, targetFile, md5Code, cached = false)
                showToast("下载完成，准备安装")
                installApk(targetFile)
            } catch (e: Exception) {
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                showToast("下载失败，请稍后重试")
            }
        }

        // The reply is sent right after queuing, before the download finishes, so callers learn of
        // completion through onDownloadCompleted.
        result.success(
            mapOf(
                "enqueued" to true,
                "path" to targetFile.absolutePath,
            ),
        )
    }

    private fun resolveApkDir(): File? {
        val downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: activity.filesDir
        val apkDir = File(downloadDir, "apk")
        if (!apkDir.exists() && !apkDir.mkdirs()) {
            return null
        }
        return apkDir
    }

    private fun buildFileName(url: String, newVersion: String): String {
        val fileNameFromUrl = Uri.parse(url).lastPathSegment
            ?.substringAfterLast('/')
            ?.trim()
            .orEmpty()
        if (fileNameFromUrl.endsWith(".apk", ignoreCase = true) && fileNameFromUrl.isNotBlank()) {
            return fileNameFromUrl
        }
        // Characters outside letters, digits, dot, underscore and hyphen become underscores, so
        // version 1.2 beta gives app_1.2_beta.apk. A blank version falls back to a millisecond
        // timestamp name.
        val safeVersion = newVersion
            .takeIf { it.isNotBlank() }
            ?.replace(Regex("[^A-Za-z0-9._-]"), "_")
        return if (safeVersion.isNullOrBlank()) {
            "app_${System.currentTimeMillis()}.apk"
        } else {
            "app_$safeVersion.apk"
        }
    }

    private fun downloadFile(url: String, targetFile: File) {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            // The connection allows 15 s to connect and 30 s per blocking read, so a stalled
            // stream fails instead of holding the single worker.
            connectTimeout = 15_000
            readTimeout = 30_000
            instanceFollowRedirects = true
            doInput = true
            connect()
        }
        try {
            // Only 2xx responses are written to disk; any other status throws into the caller's
            // catch.
            if (connection.responseCode !in 200..299) {
                throw IllegalStateException("download failed: ${connection.responseCode}")
            }
            BufferedInputStream(connection.inputStream).use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                    output.flush()
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun installApk(file: File) {
        // The work is posted to the UI thread because installApk is called from the download
        // worker as well as from the caller's thread.
        activity.runOnUiThread {
            if (!file.exists()) {
                showToast("安装包不存在")
                return@runOnUiThread
            }

            // From Android 8 the user must allow this app to install packages. Without that
            // permission, the file is parked and the settings page is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !activity.packageManager.canRequestPackageInstalls()
            ) {
                requestInstallPermission(file)
                showToast("请先允许安装未知应用后重试")
                return@runOnUiThread
            }

            // The authority must match a FileProvider declared for this package whose paths cover
            // the apk folder; otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                file,
            )
            val installIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(installIntent)
        }
    }

    private fun notifyDownloadCompleted(
        url: String,
        file: File,
        md5Code: String,
        cached: Boolean,
    ) {
        // This runs on the download worker for fresh files and on the caller's thread for cached
        // ones, so the callback must handle either thread.
        onDownloadCompleted(
            mapOf(
                "url" to url,
                "path" to file.absolutePath,
                "fileName" to file.name,
                "fileSize" to file.length(),
                "timestamp" to System.currentTimeMillis(),
                "md5Code" to md5Code,
                "cached" to cached,
            ),
        )
    }

    /**
     * A blank md5Code never counts as reusable, so every request without a hash downloads again.
     */
    private fun isReusableApk(file: File, md5Code: String): Boolean {
        if (!file.exists() || file.length() <= 0L) {
            return false
        }
        if (md5Code.isBlank()) {
            return false
        }
        return isMd5Matched(file, md5Code)
    }

    private fun isMd5Matched(file: File, md5Code: String): Boolean {
        if (md5Code.isBlank()) {
            return false
        }
        if (!file.exists() || file.length() <= 0L) {
            return false
        }
        return calculateMd5(file).equals(md5Code, ignoreCase = true)
    }

    private fun isDownloadedApkValid(file: File, md5Code: String): Boolean {
        if (!file.exists() || file.length() <= 0L) {
            return false
        }
        if (md5Code.isBlank()) {
            return false
        }
        return isMd5Matched(file, md5Code)
    }

    private fun calculateMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        // The file is read in 8 KB chunks rather than loaded whole. read returns -1 at end of
        // stream, which ends the loop.
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8 * 1024)
            while (true) {
                val readCount = input.read(buffer)
                if (readCount <= 0) {
                    break
                }
                digest.update(buffer, 0, readCount)
            }
        }
        // Masking keeps each byte in 0..255, so -1 becomes ff, and the comparison with the
        // expected hash ignores case.
        return digest.digest().joinToString(separator = "") { byte ->
            "%02x".format(byte.toInt() and 0xff)
        }
    }

    private fun cleanupOldApks(apkDir: File, keepFile: File) {
        // Every other .apk file in the folder is deleted, with the kept file matched by absolute
        // path. A null listing deletes nothing.
        apkDir.listFiles()?.forEach { candidate ->
            if (!candidate.isFile) {
                return@forEach
            }
            if (candidate.extension.equals("apk", ignoreCase = true) &&
                candidate.absolutePath != keepFile.absolutePath
            ) {
                candidate.delete()
            }
        }
    }

    private fun requestInstallPermission(file: File) {
        pendingInstallFile = file
        waitingInstallPermission = true
        // This opens this app's unknown-sources settings page, and onActivityResume picks up the
        // parked file when the user returns.
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:${activity.packageName}"),
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    private fun clearPendingInstall() {
        pendingInstallFile = null
        waitingInstallPermission = false
    }

    private fun showToast(message: String) {
        activity.runOnUiThread {
            Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }
}
