/*
 * Holds a present value, which both unwrap and toNullable return.
 */
package app.option

class Some<T>(val value: T) : Option<T>() {
    override fun unwrap() = value
    override fun toNullable() = value

    /**
     * Equality and the hash depend only on the wrapped value, so Some(1) equals any other Some(1).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Some<*>) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString() = "Some($value)"
}
