package app.model

/**
 * 消息负载
 *
 */
interface Payload: Event
