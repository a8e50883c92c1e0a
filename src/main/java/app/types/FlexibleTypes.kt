/*
 * Extension helpers that unwrap a KotlinType, then treat it as flexible or pick one of its simple
 * bounds.
 */
package app.types

/**
 * Throws ClassCastException when the unwrapped type is not flexible; check isFlexible first.
 */
fun KotlinType.asFlexibleType(): FlexibleType =
        unwrap() as FlexibleType

val KotlinType.isFlexible : Boolean
    get() = unwrap() is FlexibleType

val KotlinType.lowerIfFlexible: SimpleType
    get() = when (val type = unwrap()) {
        is SimpleType -> type
        is FlexibleType -> type.lowerBound
    }

val KotlinType.upperIfFlexible: SimpleType
    get() = when (val type = unwrap()) {
        is SimpleType -> type
        is FlexibleType -> type.upperBound
    }
