/*
 * Holds the qualified name of the experimental coroutine Continuation type as a shared constant.
 */
package app.metadata;

import app.names.QualifiedName;

public final class ContinuationClassIds {

   public static final QualifiedName continuationClassId = new QualifiedName("kotlin.coroutines.experimental.Continuation");

   /**
    * Returns the same instance on every call.
    */
   public static final QualifiedName getContinuationClassId() {
      return continuationClassId;
   }
}
