/*
 * Holds six mutable static int ids, listed in ascending order of value.
 */
package app.featureflags2;

public final class ResourceIdBlockE {
   public static int idE0 = 2131166153;
   public static int idE1 = 2131166160;
   public static int idE2 = 2131166207;
   public static int idE3 = 2131166208;
   public static int idE4 = 2131166239;
   public static int idE5 = 2131166240;
}
