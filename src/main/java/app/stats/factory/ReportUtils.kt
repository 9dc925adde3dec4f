package app.stats.factory

/**
 * 上报工具
 *
 */
object ReportUtils {

    /**
     * 获取形参相关结果
     */
    @JvmStatic
    fun fetchResult(source: StatsSource): Any? {
        // Always null, regardless of source.
        return null
    }

    /**
     * 判断是否处于准备状态
     */
    @JvmStatic
    fun isReady(source: StatsSource): Boolean {
        // Always false, regardless of source.
        return false
    }
}
