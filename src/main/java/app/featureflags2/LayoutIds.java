package app.featureflags2;

/**
 * Contains layout IDs.
 *
 */
public final class LayoutIds {

  /**
   * Values are plain non-final ints like the view IDs, so they cannot be used where a constant
   * expression is required.
   */
  public static int layouIdA = 2131558700;

  public static int layouIdB = 2131558701;

  public static int layouIdC = 2131558711;

  public static int layouIdD = 2131558712;

  public static int layouIdE = 2131558713;

  public static int layouIdF = 2131558714;

  public static int layouIdG = 2131558720;

  public static int layouIdH = 2131558728;

  public static int layouIdI = 2131558790;

  public static int layouIdJ = 2131558804;

  public static int layouIdK = 2131558810;

  public static int layouIdL = 2131558811;

  public static int layouIdM = 2131558840;

  public static int layouIdN = 2131558841;

  public static int layouIdO = 2131558842;

  public static int layouIdP = 2131558843;

  public static int layouIdQ = 2131558847;

  public static int layouIdR = 2131558853;

  public static int layouIdS = 2131558855;

  public static int layouIdT = 2131558861;

  public static int layouIdU = 2131558862;

  public static int layouIdV = 2131558864;

  public static int layouIdW = 2131558865;

  public static int layouIdX = 2131558866;

  public static int layouIdY = 2131558868;

  public static int layouIdZ = 2131558869;

  /**
   * Lower-case names hold smaller values than the upper-case ones, and each suffix-0 field is
   * larger than every upper-case one. Sorting by name does not sort by value.
   */
  public static int layouIda = 2131558504;

  public static int layouIda0 = 2131558870;

  public static int layouIdb = 2131558507;

  public static int layouIdb0 = 2131558871;

  public static int layouIdc = 2131558518;

  public static int layouIdc0 = 2131558872;

  public static int layouIdd = 2131558527;

  public static int layouIdd0 = 2131558873;

  public static int layouIde = 2131558538;

  public static int layouIde0 = 2131558875;

  public static int layouIdf = 2131558606;

  public static int layouIdf0 = 2131558878;

  public static int layouIdg = 2131558608;

  public static int layouIdg0 = 2131558880;

  public static int layouIdh = 2131558625;

  public static int layouIdh0 = 2131558881;

  public static int layouIdi = 2131558629;

  public static int layouIdi0 = 2131558883;

  public static int layouIdj = 2131558632;

  public static int layouIdj0 = 2131558884;

  public static int layouIdk = 2131558642;

  public static int layouIdk0 = 2131558885;

  public static int layouIdl = 2131558643;

  public static int layouIdl0 = 2131558893;

  public static int layouIdm = 2131558655;

  public static int layouIdn = 2131558662;

  public static int layouIdo = 2131558663;

  public static int layouIdp = 2131558666;

  public static int layouIdq = 2131558668;

  public static int layouIdr = 2131558671;

  public static int layouIds = 2131558677;

  public static int layouIdt = 2131558678;

  public static int layouIdu = 2131558679;

  public static int layouIdv = 2131558680;

  public static int layouIdw = 2131558685;

  public static int layouIdx = 2131558686;

  public static int layouIdy = 2131558690;

  public static int layouIdz = 2131558699;
}
