/*
 * Gathers the module's entry points: the report URL comes from a system property read on each
 * call, logs go to logcat under the tag Statistics, and createReporter builds a fresh factory
 * every time.
 */
package com.ch999.lib.statistics

import android.util.Log
import app.stats.factory.DefaultReporterFactory
import app.stats.factory.Reporter
import app.stats.factory.ReporterConfig

/**
 * 统计模块：上报地址与日志，并按调用方的配置创建上报器
 */
object Statistics {

    private const val TAG = "Statistics"

    /**
     * 上报地址：系统属性 statistics.reportUrl
     */
    @JvmStatic
    fun reportUrl(): String? = System.getProperty("statistics.reportUrl")

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    @JvmStatic
    fun createReporter(config: ReporterConfig): Reporter = DefaultReporterFactory().createReporter(config)
}
