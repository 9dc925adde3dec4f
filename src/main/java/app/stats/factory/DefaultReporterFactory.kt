/*
 * Builds a Reporter by wiring a new HTTP sender into a report repository and a filler into a
 * pipeline, with every store, settings, option and extras value taken from the given config.
 */
package app.stats.factory

import app.stats.transport.HttpReportSender
import com.ch999.lib.statistics.filler.ReportFiller
import com.ch999.lib.statistics.reposiory.ReportRepository

internal open class DefaultReporterFactory : ReporterFactory {
    override fun createReporter(config: ReporterConfig): Reporter {
        val reportSender = HttpReportSender()
        val reporterRepository = ReportRepository(
            reportSender,
            config.repositoryStore(),
            config.repositorySettings()
        )
        val reporterFiller = ReportFiller(config.fillerSource())
        // Each call creates fresh sender, repository and filler objects, so reporters built from
        // one factory share no instances; the class is open so createReporter can be overridden.
        return ReportPipeline(
            reporterFiller,
            reporterRepository,
            config.pipelineSettings(),
            config.pipelineOptions(),
            config.pipelineExtras()
        )
    }
}
