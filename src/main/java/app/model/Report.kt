package app.model

/**
 * Report 上报记录
 *
 */
interface Report: Record
