package app.stats.transport

/**
 * 上报发送器
 */
internal interface ReportSender {

    /**
     * 发送 JSON [data]，成功时为 true
     */
    fun send(data: String): Boolean
}
