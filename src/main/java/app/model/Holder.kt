package app.model

/**
 * Holder 持有者
 *
 */
interface Holder: Entity {
    /**
     * 持有者供应商
     */
    interface Provider: Entity
}
