package com.ch999.lib.common.extension

/**
 * 交给 [ExceptionLogger] 回调的错误报告：带消息，原异常为 cause
 */
class ErrorReport(message: String, throwable: Throwable?) : Exception(message, throwable)
