/*
 * A NullableFlag singleton that always reports Boolean.TRUE.
 */
package app.metadata;

public final class PresentFlag implements NullableFlag {

   public static final PresentFlag INSTANCE = new PresentFlag();


   @Override
   public Boolean getNullable() {
      return Boolean.TRUE;
   }
}
