/*
 * Cache contract whose getOrPut takes a key and a value-producing Kotlin function.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

public interface MapCache<K, V> {
    V getOrPut(K k, Function0<? extends V> function0);
}
