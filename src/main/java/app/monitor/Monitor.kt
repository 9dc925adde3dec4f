package app.monitor

/**
 * 禁止调用
 *
 * @param monitor 监视对象
 *
 */
private fun disallowCall(monitor: Any) {
    // Throws unconditionally; monitor is never read.
    throw UnsupportedOperationException("This function can only be used privately")
}

/**
 * 禁止访问
 *
 * @param monitor 监视对象
 *
 */
private fun disallowAccess(monitor: Any) {
    // Throws unconditionally; monitor is never read.
    throw UnsupportedOperationException("This function can only be used privately")
}
