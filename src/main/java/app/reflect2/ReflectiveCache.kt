/*
 * Caches one computed value per class in a concurrent map.
 */
package app.reflect2

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Non-platform implementation of [ClassValueCache] based on ConcurrentHashMap.
 */
internal class ReflectiveCache<V : Any>(val compute: (Class<*>) -> V) : ClassValueCache<V>() {
    val cache: ConcurrentMap<Class<*>, V> = ConcurrentHashMap()

    /**
     * Racing callers may both run compute for a missing key; whichever value is stored first is
     * returned.
     */
    override operator fun get(key: Class<*>): V = cache.getOrPut(key) {
        compute(key)
    }
}
