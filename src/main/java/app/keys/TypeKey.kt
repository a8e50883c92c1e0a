/*
 * Key built from a class: its value is the name produced by nameOf, and equality and hashCode
 * compare only that name.
 */
package app.keys

import app.reflect.nameOf
import kotlin.reflect.KClass

class TypeKey(
    val type: KClass<*>
) : KeyValue {
    override val value: String = type.nameOf()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means a TypeKey never equals a StringKey, even when both hold the
        // same value.
        if (other == null || javaClass != other.javaClass) return false
        if (value != (other as TypeKey).value) return false
        return true
    }

    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "q:'$value'"
}
