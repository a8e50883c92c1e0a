package util

import java.util.concurrent.ConcurrentHashMap

// Shared map keyed by factory functions.
@JvmField
val cache = ConcurrentHashMap<() -> Any?, Any>()

/**
 * Always throws, so the Nothing type lets callers skip return values.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun fail(message: String = "should not be called"): Nothing = error(message)
