/*
 * Key that wraps a string. Equality and hashCode depend only on that string, and toString returns
 * it unchanged.
 */
package app.keys

class StringKey(
    override val value: String
) : KeyValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringKey) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = value
}
