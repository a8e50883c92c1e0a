/*
 * Holds thirty-two mutable static int ids in two groups, one lettered and one numbered.
 */
package app.featureflags2;

public final class ResourceIdBlockF {
   /**
    * Each of the six lettered fields holds a larger value than any numbered field, and the values
    * rise from A to F.
    */
   public static int idFUpperA = 2131231829;
   public static int idFUpperB = 2131232065;
   public static int idFUpperC = 2131232073;
   public static int idFUpperD = 2131232176;
   public static int idFUpperE = 2131232232;
   public static int idFUpperF = 2131232233;
   /**
    * Values rise strictly with the index from idF0 to idF25, and some neighbours are one apart,
    * such as idF1 and idF2.
    */
   public static int idF0 = 2131231497;
   public static int idF1 = 2131231516;
   public static int idF2 = 2131231517;
   public static int idF3 = 2131231574;
   public static int idF4 = 2131231612;
   public static int idF5 = 2131231613;
   public static int idF6 = 2131231635;
   public static int idF7 = 2131231636;
   public static int idF8 = 2131231649;
   public static int idF9 = 2131231650;
   public static int idF10 = 2131231653;
   public static int idF11 = 2131231680;
   public static int idF12 = 2131231696;
   public static int idF13 = 2131231708;
   public static int idF14 = 2131231710;
   public static int idF15 = 2131231714;
   public static int idF16 = 2131231715;
   public static int idF17 = 2131231718;
   public static int idF18 = 2131231719;
   public static int idF19 = 2131231754;
   public static int idF20 = 2131231755;
   public static int idF21 = 2131231776;
   public static int idF22 = 2131231777;
   public static int idF23 = 2131231779;
   public static int idF24 = 2131231805;
   public static int idF25 = 2131231811;
}
