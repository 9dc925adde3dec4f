/*
 * Defines how a Reporter is built from a ReporterConfig.
 */
package app.stats.factory

internal interface ReporterFactory {
    fun createReporter(config: ReporterConfig): Reporter
}
