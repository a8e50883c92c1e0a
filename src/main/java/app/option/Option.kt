/*
 * A sealed optional value, Some or None; of() maps null to None and anything else to Some.
 */
package app.option

sealed class Option<out T> {

    abstract fun unwrap(): @UnsafeVariance T?
    abstract fun toNullable(): @UnsafeVariance T?

    companion object {
        fun <T : Any> of(value: T?): Option<T> = if (value == null) None else Some(value)
    }
}
