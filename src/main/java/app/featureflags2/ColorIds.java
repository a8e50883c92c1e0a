package app.featureflags2;

/**
 * Contains resource IDs.
 *
 */
public final class ColorIds {

  public static int colorIda = 2131886101;

  public static int colorIdb = 2131886106;

  public static int colorIdc = 2131886140;

  public static int colorIdd = 2131886164;

  public static int colorIde = 2131886165;

  public static int colorIdf = 2131886166;

  public static int colorIdg = 2131886167;

  public static int colorIdh = 2131886191;

  public static int colorIdi = 2131886194;
}
