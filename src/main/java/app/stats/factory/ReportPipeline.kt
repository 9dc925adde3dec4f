/*
 * Turns a report into JSON through the filler, adds every extra field on top, and hands the text
 * to the repository, whose result is returned.
 */
package app.stats.factory

import app.model.Report
import com.ch999.lib.statistics.filler.ReportFiller
import com.ch999.lib.statistics.reposiory.ReportRepository
import com.google.gson.Gson

/**
 * 上报流水线：填充记录，并入附加字段，交仓库发送
 */
internal class ReportPipeline(
    private val filler: ReportFiller,
    private val repository: ReportRepository,
    val settings: Map<String, Any?>,
    val options: Map<String, Any?>,
    private val extras: Map<String, Any?>,
) : Reporter {
    private val gson = Gson()

    override fun report(report: Report): Boolean {
        val json = filler.fill(report)
        // JsonObject.add replaces an existing key, so an extra named like a report or source field
        // wins, e.g. channel=test ends up in {"page":"home","app":"1.0","channel":"test"}.
        extras.forEach { (key, value) -> json.add(key, gson.toJsonTree(value)) }
        return repository.save(json.toString())
    }
}
