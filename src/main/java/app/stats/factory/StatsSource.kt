package app.stats.factory

/**
 * 统计数据源：给每条记录补充的公共数据
 */
interface StatsSource {

    /**
     * 数据是否已准备好
     */
    fun isReady(): Boolean

    /**
     * 公共数据，其字段并入每条记录
     */
    fun result(): Any?
}
