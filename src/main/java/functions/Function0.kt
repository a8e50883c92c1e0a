/*
 * Declares a function type with no parameters, returning R from invoke.
 */
package functions

interface Function0<R> : Function<R> {
    fun invoke(): R
}
