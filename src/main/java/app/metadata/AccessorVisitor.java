/*
 * Adds getter and setter callbacks, each returning C, to the member loading of MemberLoader.
 */
package app.metadata;

import app.proto.ProtoClass;
import app.types.KotlinType;

public interface AccessorVisitor<A, C> extends MemberLoader<A> {

   C visitGetter(DeclarationContainer container, ProtoClass proto, KotlinType type);

   C visitSetter(DeclarationContainer container, ProtoClass proto, KotlinType type);
}
