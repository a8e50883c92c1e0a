/*
 * Models a type bounded by a lower and an upper simple type, while every type query (arguments,
 * attributes, scopes, nullability) is answered by a delegate that each subclass chooses.
 */
package app.types

import app.markers.FlexibleTypeMarker
import app.rendering.RenderOptions
import app.rendering.TypeRenderer
import app.scopes.TypeScope

abstract class FlexibleType(
    val lowerBound: SimpleType,
    val upperBound: SimpleType
) : UnwrappedType(),FlexibleTypeMarker {
    /**
     * All five overrides below forward to this, so the choice decides arguments, nullability and
     * scopes together.
     */
    abstract val delegate: SimpleType

    override fun arguments(): List<TypeProjection> = delegate.arguments()
    override fun attributes(): AnnotatedType = delegate.attributes()
    override fun memberScope(): MemberScope = delegate.memberScope()
    override fun isNullable(): Boolean = delegate.isNullable()
    override fun typeScope(): TypeScope = delegate.typeScope()

    abstract fun renderType(renderer: TypeRenderer, options: RenderOptions): String

    override fun toString(): String =
            TypeRenderer.DEFAULT.render(this)
}
