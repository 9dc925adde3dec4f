package app.model

/**
 * Packet 数据包
 *
 */
interface Packet: Payload
