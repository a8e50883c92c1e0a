/*
 * Named type for a Kotlin one-argument function, returned by createMapping.
 */
package app.lazy;

import kotlin.jvm.functions.Function1;

public interface MappingFunction<P, R> extends Function1<P, R> {
}
