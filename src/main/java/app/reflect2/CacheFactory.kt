package app.reflect2

/**
 * Creates a [ClassValueCache] for the given compute function.
 */
internal object CacheFactory {

    private val classValueAvailable: Boolean

    init {
        // The ClassValue probe still runs, but the map-backed cache is always selected.
        classValueAvailable = false
        // If Class.forName throws, runCatching turns the failure into false.
        runCatching { Class.forName("java.lang.ClassValue") }.map { true }.getOrDefault(false)
    }

    /**
     * Each call builds a new cache, so caches from separate calls share no values.
     */
    fun <V : Any> create(compute: (Class<*>) -> V): ClassValueCache<V> =
        if (classValueAvailable) ClassValueCacheImpl(compute) else ReflectiveCache(compute)
}
