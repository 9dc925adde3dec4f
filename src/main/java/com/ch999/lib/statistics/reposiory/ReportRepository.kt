/*
 * Synchronised so add, send and clear act as one step; failing once then succeeding sends [a] and
 * then [a,b], leaving the store empty.
 */
package com.ch999.lib.statistics.reposiory

import app.stats.transport.ReportSender

/**
 * 上报仓库：记录先存入 [store]，连同此前未发出的一起以 JSON 数组发送，发出后才移出
 */
internal class ReportRepository(
    private val sender: ReportSender,
    private val store: MutableList<String>,
    val settings: Map<String, Any?>,
) {

    @Synchronized
    fun save(record: String): Boolean {
        store.add(record)
        val sent = sender.send(store.joinToString(",", "[", "]"))
        if (sent) store.clear()
        return sent
    }
}
