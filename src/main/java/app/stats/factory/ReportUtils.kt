/*
 * Static helpers, callable from Java, that forward result and readiness queries straight to a
 * StatsSource.
 */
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
        return source.result()
    }

    /**
     * 判断是否处于准备状态
     */
    @JvmStatic
    fun isReady(source: StatsSource): Boolean {
        return source.isReady()
    }
}
