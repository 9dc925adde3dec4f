package app.model

/**
 * 事件
 *
 */
interface Event : Entity
