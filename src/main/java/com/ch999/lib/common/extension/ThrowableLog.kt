package com.ch999.lib.common.extension

/**
 * 顶层扩展函数，委托 [ExceptionLogger.reportPrimary]。
 */
@JvmOverloads
fun Throwable?.reportPrimary(message: String? = null) = ExceptionLogger.reportPrimary(this, message)

/**
 * 顶层扩展函数，委托 [ExceptionLogger.reportAll]。
 */
@JvmOverloads
fun Throwable?.reportAll(message: String? = null) = ExceptionLogger.reportAll(this, message)

/**
 * 同 [reportPrimary]。
 */
@JvmOverloads
fun Throwable?.logException(message: String? = null) = reportPrimary(message)

/**
 * 同 [reportAll]。
 */
@JvmOverloads
fun Throwable?.reportException(message: String? = null) = reportAll(message)
