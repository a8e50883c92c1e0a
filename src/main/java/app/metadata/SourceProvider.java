/*
 * Supplies an optional SimpleType source; the NoSource singleton returns null.
 */
package app.metadata;

import app.types.SimpleType;

public interface SourceProvider {

   SimpleType getSource();

   public static final class NoSource implements SourceProvider {

      public static final NoSource INSTANCE = new NoSource();


      @Override
      public SimpleType getSource() {
         return null;
      }
   }
}
