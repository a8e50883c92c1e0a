/*
 * Feature variable keys, where the subclass tells whether the value is an integer, string or
 * boolean.
 */
package com.aldenor.app.model

sealed class FeatureVariable {
    /**
     * The subclasses shadow kotlin.String and kotlin.Boolean, so the key's type must be written
     * fully qualified.
     */
    abstract val key: kotlin.String

    data class Integer(override val key: kotlin.String) : FeatureVariable()
    data class String(override val key: kotlin.String) : FeatureVariable()
    data class Boolean(override val key: kotlin.String) : FeatureVariable()
}
