/*
 * Kotlin no-argument function type with no added members, returned by createLazy.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

public interface Lazy<T> extends Function0<T> {
}
