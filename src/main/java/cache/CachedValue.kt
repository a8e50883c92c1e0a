package cache

/**
 * A value kept in memory, with the rule that says for how long it may be used.
 */
sealed class CachedValue<out T> {
    object Empty : CachedValue<Nothing>()

    data class Cached<T>(val item: T, val validity: CacheValidity) : CachedValue<T>()
}
