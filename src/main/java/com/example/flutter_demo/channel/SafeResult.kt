/*
 * Wraps a Flutter MethodChannel.Result so that only the first call to success, error or
 * notImplemented reaches the wrapped result, and that call runs on the main thread. An
 * AtomicBoolean compare-and-set picks the first call across threads, and every later call returns
 * silently.
 */
package com.example.flutter_demo.channel

import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 安全方法通道结果包装器，线程安全
 * 
 * - 确保回调只执行一次
 * - 确保回调在主线程执行
 */
class SafeResult(private val raw: MethodChannel.Result) : MethodChannel.Result {

    private val replied = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 检查是否已回复
     */
    val isReplied: Boolean
        get() = replied.get()

    /**
     * 成功回调（确保只执行一次）
     */
    override fun success(result: Any?) {
        // The flag is claimed before posting, so a second call from any thread is dropped even
        // while the first is still queued.
        if (!replied.compareAndSet(false, true)) return
        
        runOnMain {
            raw.success(result)
        }
    }

    /**
     * 错误回调（确保只执行一次）
     */
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        if (!replied.compareAndSet(false, true)) return
        
        runOnMain {
            raw.error(errorCode, errorMessage, errorDetails)
        }
    }

    /**
     * 未实现回调（确保只执行一次）
     */
    override fun notImplemented() {
        if (!replied.compareAndSet(false, true)) return
        
        runOnMain {
            raw.notImplemented()
        }
    }

    /**
     * 在主线程执行
     */
    private fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs synchronously; from any other thread it is posted and
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }
}
