/*
 * Unwraps an inline class type to the type it finally stands for, following nested inline classes
 * with one shared set of visited type constructors, so a cycle yields null. The nullability of the
 * outer type is carried onto the unwrapped result.
 */
package app.types

import app.model.KotlinTypeMarker
import app.model.TypeConstructorMarker
import app.model.TypeVariableMarker

fun TypeSystemContext.unboxInlineClass(inlineClassType: KotlinTypeMarker): KotlinTypeMarker? =
        unboxInlineClassRecursive(inlineClassType, hashSetOf())

fun TypeSystemContext.unboxInlineClassRecursive(inlineClassType: KotlinTypeMarker, visited: HashSet<TypeConstructorMarker>): KotlinTypeMarker? {
    val typeConstructor = inlineClassType.typeConstructor()
    // A constructor seen before means a cycle; give up on it.
    if (!visited.add(typeConstructor)) {
        return null
    }

    // With no inline-class representation, a constructor that is not a nullable type constructor
    // is returned as is. A nullable one is unwrapped through its substituted underlying type
    // instead.
    val representation = getInlineClassRepresentation(typeConstructor)
            ?: return if (typeConstructor.isNullableTypeConstructor()) {
                val underlyingType = inlineClassType.getSubstitutedUnderlyingType() ?: return null
                unboxInlineClassRecursive(underlyingType, visited)?.let {
                    when {
                        !inlineClassType.isNullableType() -> it
                        it.isNullableType() || (it is TypeVariableMarker && it.isStarProjectionType()) -> inlineClassType
                        else -> it.makeNullable()
                    }
                }
            } else {
                inlineClassType
            }

    val underlyingType = representation.getUnderlyingType()
    val unboxedUnderlyingType = unboxInlineClassRecursive(underlyingType, visited) ?: return null
    val nullableUnderlyingType = underlyingType.typeConstructor().isNullableTypeConstructor() || (underlyingType is TypeVariableMarker && underlyingType.isStarProjectionType())
    // A nullable wrapper over a nullable or star-projected underlying type that unwraps to a star
    // projection gives the underlying type made nullable. Otherwise a nullable result is kept, and
    // a marked-nullable wrapper makes the result nullable.
    return when {
        unboxedUnderlyingType is TypeVariableMarker && unboxedUnderlyingType.isStarProjectionType() &&
                inlineClassType.isNullableType() && nullableUnderlyingType -> underlyingType.makeNullable()
        unboxedUnderlyingType.isNullableType() -> unboxedUnderlyingType
        inlineClassType.isMarkedNullable() -> unboxedUnderlyingType.makeNullable()
        else -> unboxedUnderlyingType
    }
}
