/*
 * Declares a six-parameter function type whose invoke returns R.
 */
package functions

interface Function6<P1,P2,P3,P4,P5,P6, R> : Function<R> {
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
