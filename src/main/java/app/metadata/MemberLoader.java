/*
 * Declares one loader per member category, each returning a List of the generic A. Loaders for
 * properties, functions and extensions take a container, a MemberDescriptor and a CallableKind.
 * Enum entries and type aliases are loaded from a proto and its TypeTable, and the other loaders
 * take a container with a proto, or only a kind.
 */
package app.metadata;

import app.messages.MemberDescriptor;
import app.proto.ProtoClass;
import app.proto.ProtoEnumEntry;
import app.proto.ProtoPackage;
import app.proto.ProtoTypeAlias;
import app.proto.ProtoVersionRequirement;
import app.protoinfo.TypeTable;
import java.util.List;

public interface MemberLoader<A> {

   List<A> loadProperties(DeclarationContainer container, MemberDescriptor member, CallableKind kind);

   List<A> loadConstructors(DeclarationContainer container, ProtoPackage proto);

   List<A> loadFunctions(DeclarationContainer container, MemberDescriptor member, CallableKind kind);

   /**
    * Adds a position index and a ProtoVersionRequirement to the usual container, member and kind
    * arguments.
    */
   List<A> loadExtensions(DeclarationContainer container, MemberDescriptor member, CallableKind kind, int index, ProtoVersionRequirement requirement);

   List<A> loadNestedClasses(DeclarationContainer container, ProtoClass proto);

   List<A> loadSealedSubclasses(DeclarationContainer.ContainerKind kind);

   List<A> loadCompanionObjects(DeclarationContainer container, ProtoClass proto);

   List<A> loadEnumEntries(ProtoEnumEntry proto, TypeTable typeTable);

   List<A> loadTypeAliases(ProtoTypeAlias proto, TypeTable typeTable);
}
