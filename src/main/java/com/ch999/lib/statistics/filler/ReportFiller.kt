/*
 * Serialises the report with Gson, then, when ReportUtils says the source is ready, copies each
 * top-level field of the source result over it; a result that is not a JSON object adds nothing.
 */
package com.ch999.lib.statistics.filler

import app.model.Report
import app.stats.factory.ReportUtils
import app.stats.factory.StatsSource
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * 填充记录：记录自身的字段，加上数据源准备好时的公共数据
 */
internal class ReportFiller(private val source: StatsSource) {
    private val gson = Gson()

    fun fill(report: Report): JsonObject {
        val json = gson.toJsonTree(report).asJsonObject
        if (ReportUtils.isReady(source)) {
            (gson.toJsonTree(ReportUtils.fetchResult(source)) as? JsonObject)?.entrySet()?.forEach { (key, value) ->
                json.add(key, value)
            }
        }
        return json
    }
}
