/*
 * Routes a throwable and optional message to two host-set callbacks: reportPrimary feeds logger,
 * reportSecondary feeds reporter, and reportAll calls both in that order. A null callback makes
 * its call do nothing, and the report passed to either callback is built the same way from the
 * same arguments.
 */
package com.ch999.lib.common.extension

/**
 * 全局异常转发器：[logger] 负责日志输出，[reporter] 负责错误上报。
 * 回调由宿主注入，其抛出的异常会在内部静默吞下，不会向调用方传播。
 */
object ExceptionLogger {

    var logger: ((e: Throwable) -> Unit)? = null

    var reporter: ((e: Throwable) -> Unit)? = null

    /**
     * 构造 ErrorReport：优先使用显式 message，缺省时降级为 [e]?.message 或空串。
     */
    private fun buildReport(e: Throwable?, message: String? = null): ErrorReport =
        ErrorReport(message ?: e?.message ?: "", e)

    @JvmOverloads
    fun reportPrimary(e: Throwable?, message: String? = null) {
        try {
            logger?.invoke(buildReport(e, message))
        } catch (ignored: Throwable) {
            // 故意静默：宿主注入的回调抛出的异常不传播给调用方
        }
    }

    @JvmOverloads
    fun reportSecondary(e: Throwable?, message: String? = null) {
        try {
            reporter?.invoke(buildReport(e, message))
        } catch (ignored: Throwable) {
            // 故意静默：同 reportPrimary
        }
    }

    @JvmOverloads
    fun reportAll(e: Throwable?, message: String? = null) {
        reportPrimary(e, message)
        // Still runs if the logger callback threw, because reportPrimary swallows that throw.
        reportSecondary(e, message)
    }
}
