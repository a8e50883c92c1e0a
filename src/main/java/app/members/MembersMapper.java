/*
 * Adapts class descriptors to the traversal's MemberSource by returning
 * DescriptorMembers.membersOf for the given class.
 */
package app.members;

import app.descriptors.ClassDescriptor;
import app.graph.Traversal;

public class MembersMapper implements Traversal.MemberSource {

   public static final MembersMapper INSTANCE = new MembersMapper();

   @Override
   public Iterable getMembers(Object klass) {
      // An argument that is not a ClassDescriptor throws ClassCastException here.
      ClassDescriptor descriptor = (ClassDescriptor) klass;
      return DescriptorMembers.membersOf(descriptor);
   }
}
