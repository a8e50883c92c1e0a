/*
 * Holds six mutable static int ids; the last five are consecutive values.
 */
package app.featureflags2;

public final class ResourceIdBlockD {
   public static int idD0 = 2131099875;
   public static int idD1 = 2131101002;
   public static int idD2 = 2131101003;
   public static int idD3 = 2131101004;
   public static int idD4 = 2131101005;
   public static int idD5 = 2131101006;
}
