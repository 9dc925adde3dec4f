/*
 * Holds what a reporter is built from; the accessors return the same objects given, so the store
 * list passed in is the very list the repository fills and empties.
 */
package app.stats.factory

/**
 * 上报器配置：数据源、未发出记录的存储、各环节的设置，以及并入每条记录的附加字段
 */
class ReporterConfig @JvmOverloads constructor(
    private val source: StatsSource,
    private val store: MutableList<String> = mutableListOf(),
    private val settings: Map<String, Any?> = emptyMap(),
    private val options: Map<String, Any?> = emptyMap(),
    private val extras: Map<String, Any?> = emptyMap(),
) {
    fun fillerSource() = source
    fun repositoryStore() = store
    fun repositorySettings() = settings
    fun pipelineSettings() = settings
    fun pipelineOptions() = options
    fun pipelineExtras() = extras
}
