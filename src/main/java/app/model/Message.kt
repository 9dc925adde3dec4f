package app.model

/**
 * Message 消息
 *
 */
interface Message : Payload
