/*
 * Holds one step of type alias expansion: the alias, its arguments, and a map from its original
 * type parameters to those arguments, chained through parent to the enclosing expansions.
 */
package app.types

import app.descriptors.TypeAliasDescriptor
import app.descriptors.TypeParameterDescriptor

class TypeAliasExpansion private constructor(
    val parent: TypeAliasExpansion?,
    val descriptor: TypeAliasDescriptor,
    val arguments: List<TypeProjection>,
    private val substitution: Map<TypeParameterDescriptor, TypeProjection>) {
    fun findArgument(constructor: TypeConstructor): TypeProjection? {
        val parameter = constructor.declarationDescriptor as? TypeParameterDescriptor

        return parameter?.let { substitution[it] }
    }

    /**
     * Walks up the parent chain, so an alias already being expanded further out also counts.
     */
    fun containsDescriptor(descriptor: TypeAliasDescriptor): Boolean = this.descriptor == descriptor || parent?.containsDescriptor(descriptor) ?: false

    companion object {
        fun create(parent: TypeAliasExpansion?, typeAliasDescriptor: TypeAliasDescriptor, arguments: List<TypeProjection>): TypeAliasExpansion {
            // zip stops at the shorter list, so parameters without an argument are not in the map,
            // and findArgument returns null for them.
            val substitution = typeAliasDescriptor.getTypeConstructor().getParameters()
                    .map { it.getOriginal() }
                    .zip(arguments)
                    .toMap()
            return TypeAliasExpansion(parent, typeAliasDescriptor, arguments, substitution)
        }
    }
}
