package app.stats.factory

import app.model.Report

/**
 * 上报器：调用方把记录交给它上报
 */
interface Reporter {

    /**
     * 上报 [report]，发出时为 true；未发出的留待下次一起发送
     */
    fun report(report: Report): Boolean
}
