/*
 * Kotlin no-argument function that also reports through isDone whether it has finished.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

public interface CheckedLazy<T> extends Function0<T> {
    boolean isDone();
}
