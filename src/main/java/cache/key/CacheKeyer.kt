/*
 * Contract that turns a piece of data plus options into a string cache key, or null.
 */
package cache.key

import e9.Options

interface CacheKeyer<T : Any> {
    fun cacheKey(data: T, options: Options): String?
}
