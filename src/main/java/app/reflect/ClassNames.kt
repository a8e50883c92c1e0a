/*
 * Caches each KClass's name in a shared map: nameOf returns the stored name, computing and storing
 * it on a miss.
 */
package app.reflect

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

@JvmField
val cache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

fun KClass<*>.nameOf(): String = cache[this] ?: computeName()

fun KClass<*>.computeName(): String {
    val name = KoinPlatformTools.getClassName(this)
    cache[this] = name
    return name
}
