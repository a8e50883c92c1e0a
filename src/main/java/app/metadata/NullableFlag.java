/*
 * Reports nullability as a three-state Boolean; Unknown returns null, which differs from both TRUE
 * and FALSE.
 */
package app.metadata;

public interface NullableFlag {

   Boolean getNullable();

   public static final class Unknown implements NullableFlag {

      public static final Unknown INSTANCE = new Unknown();


      @Override
      public Boolean getNullable() {
         return null;
      }
   }
}
