package app.model

/**
 * Record 记录
 *
 */
interface Record: Entity
