/*
 * One-argument Kotlin function that also offers a boolean test on an argument.
 */
package app.lazy;

import kotlin.jvm.functions.Function1;

public interface PredicateFunction<P, R> extends Function1<P, R> {
    boolean test(P p);
}
