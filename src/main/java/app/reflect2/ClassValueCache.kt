package app.reflect2

/**
 * Caches values associated with classes.
 */
internal abstract class ClassValueCache<V: Any> {
    /**
     * V is bounded by Any, so this never returns null.
     */
    abstract operator fun get(key: Class<*>): V
}
