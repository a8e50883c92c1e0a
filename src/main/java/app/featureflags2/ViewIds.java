package app.featureflags2;

/**
 * Contains view and action IDs.
 *
 */
public final class ViewIds {

  public static int viewIda0 = 2131362275;

  public static int viewIda1 = 2131362888;

  public static int viewIda2 = 2131363464;

  public static int viewIda3 = 2131364117;

  /**
   * Single-letter names run in falling numeric order from z down to a, then from Z down to A, so
   * alphabetical position does not follow numeric order.
   */
  public static int viewIdz = 2131362073;

  public static int viewIdy = 2131362072;

  public static int viewIdx = 2131362071;

  public static int viewIdw = 2131362069;

  public static int viewIdv = 2131362055;

  public static int viewIdu = 2131362054;

  public static int viewIdt = 2131362051;

  public static int viewIds = 2131362050;

  public static int viewIdr = 2131362037;

  public static int viewIdq = 2131362035;

  public static int viewIdp = 2131362034;

  public static int viewIdo = 2131362033;

  public static int viewIdn = 2131362001;

  public static int viewIdm = 2131361998;

  public static int viewIdl = 2131361953;

  public static int viewIdk = 2131361952;

  public static int viewIdj = 2131361947;

  public static int viewIdi = 2131361946;

  public static int viewIdh = 2131361941;

  public static int viewIdg = 2131361940;

  public static int viewIdf = 2131361938;

  public static int viewIde = 2131361937;

  public static int viewIdd = 2131361934;

  public static int viewIdc = 2131361927;

  public static int viewIdb = 2131361926;

  public static int viewIda = 2131361898;

  public static int viewIdZ = 2131362274;

  public static int viewIdY = 2131362273;

  public static int viewIdX = 2131362272;

  public static int viewIdW = 2131362271;

  public static int viewIdV = 2131362270;

  public static int viewIdU = 2131362266;

  public static int viewIdT = 2131362265;

  public static int viewIdS = 2131362242;

  public static int viewIdR = 2131362238;

  public static int viewIdQ = 2131362198;

  public static int viewIdP = 2131362172;

  public static int viewIdO = 2131362169;

  public static int viewIdN = 2131362168;

  public static int viewIdM = 2131362166;

  public static int viewIdL = 2131362165;

  public static int viewIdK = 2131362147;

  public static int viewIdJ = 2131362138;

  public static int viewIdI = 2131362136;

  public static int viewIdH = 2131362109;

  public static int viewIdG = 2131362108;

  public static int viewIdF = 2131362106;

  public static int viewIdE = 2131362103;

  public static int viewIdD = 2131362102;

  public static int viewIdC = 2131362076;

  public static int viewIdB = 2131362075;

  public static int viewIdA = 2131362074;

  /**
   * Each letter group with digit suffixes 0 to 3 holds unrelated IDs spread across the range. The
   * suffix marks the group, not a sequence of adjacent values.
   */
  public static int viewIdb0 = 2131362392;

  public static int viewIdb1 = 2131362889;

  public static int viewIdb2 = 2131363467;

  public static int viewIdb3 = 2131364118;

  public static int viewIdc0 = 2131362395;

  public static int viewIdc1 = 2131362893;

  public static int viewIdc2 = 2131363529;

  public static int viewIdc3 = 2131364169;

  public static int viewIdd0 = 2131362411;

  public static int viewIdd1 = 2131362894;

  public static int viewIdd2 = 2131363534;

  public static int viewIdd3 = 2131364170;

  public static int viewIde0 = 2131362418;

  public static int viewIde1 = 2131362898;

  public static int viewIde2 = 2131363542;

  public static int viewIde3 = 2131364172;

  public static int viewIdf0 = 2131362426;

  public static int viewIdf1 = 2131362979;

  public static int viewIdf2 = 2131363544;

  public static int viewIdf3 = 2131364173;

  public static int viewIdg0 = 2131362427;

  public static int viewIdg1 = 2131363015;

  public static int viewIdg2 = 2131363546;

  public static int viewIdg3 = 2131364174;

  public static int viewIdh0 = 2131362435;

  public static int viewIdh1 = 2131363040;

  public static int viewIdh2 = 2131363561;

  public static int viewIdh3 = 2131364177;

  public static int viewIdi0 = 2131362500;

  public static int viewIdi1 = 2131363049;

  public static int viewIdi2 = 2131363567;

  public static int viewIdi3 = 2131364196;

  /**
   * From the j group on, the groups stop at suffix 2. No j3 or later suffix-3 field exists.
   */
  public static int viewIdj0 = 2131362508;

  public static int viewIdj1 = 2131363066;

  public static int viewIdj2 = 2131363570;

  public static int viewIdk0 = 2131362509;

  public static int viewIdk1 = 2131363067;

  public static int viewIdk2 = 2131363572;

  public static int viewIdl0 = 2131362514;

  public static int viewIdl1 = 2131363074;

  public static int viewIdl2 = 2131363583;

  public static int viewIdm0 = 2131362530;

  public static int viewIdm1 = 2131363127;

  public static int viewIdm2 = 2131363587;

  public static int viewIdn0 = 2131362533;

  public static int viewIdn1 = 2131363129;

  public static int viewIdn2 = 2131363594;

  public static int viewIdo0 = 2131362550;

  public static int viewIdo1 = 2131363130;

  public static int viewIdo2 = 2131363635;

  public static int viewIdp0 = 2131362551;

  public static int viewIdp1 = 2131363131;

  public static int viewIdp2 = 2131363694;

  public static int viewIdq0 = 2131362565;

  public static int viewIdq1 = 2131363132;

  public static int viewIdq2 = 2131363699;

  public static int viewIdr0 = 2131362567;

  public static int viewIdr1 = 2131363134;

  public static int viewIdr2 = 2131363701;

  public static int viewIds0 = 2131362602;

  public static int viewIds1 = 2131363189;

  public static int viewIds2 = 2131363718;

  public static int viewIdt0 = 2131362619;

  public static int viewIdt1 = 2131363194;

  public static int viewIdt2 = 2131363721;

  public static int viewIdu0 = 2131362621;

  public static int viewIdu1 = 2131363196;

  public static int viewIdu2 = 2131363724;

  public static int viewIdv0 = 2131362622;

  public static int viewIdv1 = 2131363198;

  public static int viewIdv2 = 2131363728;

  public static int viewIdw0 = 2131362625;

  public static int viewIdw1 = 2131363199;

  public static int viewIdw2 = 2131363731;

  public static int viewIdx0 = 2131362696;

  public static int viewIdx1 = 2131363200;

  public static int viewIdx2 = 2131363760;

  public static int viewIdy0 = 2131362712;

  public static int viewIdy1 = 2131363201;

  public static int viewIdy2 = 2131363766;

  public static int viewIdz0 = 2131362714;

  public static int viewIdz1 = 2131363202;

  public static int viewIdz2 = 2131363776;

  public static int viewIdA0 = 2131362724;

  public static int viewIdA1 = 2131363203;

  public static int viewIdA2 = 2131363790;

  public static int viewIdB0 = 2131362726;

  public static int viewIdB1 = 2131363221;

  public static int viewIdB2 = 2131363792;

  public static int viewIdC0 = 2131362755;

  public static int viewIdC1 = 2131363226;

  public static int viewIdC2 = 2131363799;

  public static int viewIdD0 = 2131362758;

  public static int viewIdD1 = 2131363235;

  public static int viewIdD2 = 2131363801;

  public static int viewIdE0 = 2131362760;

  public static int viewIdE1 = 2131363240;

  public static int viewIdE2 = 2131363809;

  public static int viewIdF0 = 2131362777;

  public static int viewIdF1 = 2131363242;

  public static int viewIdF2 = 2131363830;

  public static int viewIdG0 = 2131362783;

  public static int viewIdG1 = 2131363266;

  public static int viewIdG2 = 2131363831;

  public static int viewIdH0 = 2131362790;

  public static int viewIdH1 = 2131363272;

  public static int viewIdH2 = 2131363868;

  public static int viewIdI0 = 2131362791;

  public static int viewIdI1 = 2131363276;

  public static int viewIdI2 = 2131363888;

  public static int viewIdJ0 = 2131362793;

  public static int viewIdJ1 = 2131363329;

  public static int viewIdJ2 = 2131363890;

  public static int viewIdK0 = 2131362801;

  public static int viewIdK1 = 2131363330;

  public static int viewIdK2 = 2131363891;

  public static int viewIdL0 = 2131362802;

  public static int viewIdL1 = 2131363332;

  public static int viewIdL2 = 2131363996;

  public static int viewIdM0 = 2131362803;

  public static int viewIdM1 = 2131363357;

  public static int viewIdM2 = 2131364001;

  public static int viewIdN0 = 2131362806;

  public static int viewIdN1 = 2131363385;

  public static int viewIdN2 = 2131364017;

  public static int viewIdO0 = 2131362810;

  public static int viewIdO1 = 2131363386;

  public static int viewIdO2 = 2131364019;

  public static int viewIdP0 = 2131362827;

  public static int viewIdP1 = 2131363388;

  public static int viewIdP2 = 2131364031;

  public static int viewIdQ0 = 2131362848;

  public static int viewIdQ1 = 2131363389;

  public static int viewIdQ2 = 2131364098;

  public static int viewIdR0 = 2131362862;

  public static int viewIdR1 = 2131363421;

  public static int viewIdR2 = 2131364099;

  public static int viewIdS0 = 2131362870;

  public static int viewIdS1 = 2131363427;

  public static int viewIdS2 = 2131364100;

  public static int viewIdT0 = 2131362871;

  public static int viewIdT1 = 2131363428;

  public static int viewIdT2 = 2131364103;

  public static int viewIdU0 = 2131362881;

  public static int viewIdU1 = 2131363429;

  public static int viewIdU2 = 2131364104;

  public static int viewIdV0 = 2131362882;

  public static int viewIdV1 = 2131363436;

  public static int viewIdV2 = 2131364105;

  public static int viewIdW0 = 2131362883;

  public static int viewIdW1 = 2131363437;

  public static int viewIdW2 = 2131364106;

  public static int viewIdX0 = 2131362884;

  public static int viewIdX1 = 2131363445;

  public static int viewIdX2 = 2131364109;

  public static int viewIdY0 = 2131362885;

  public static int viewIdY1 = 2131363447;

  public static int viewIdY2 = 2131364110;

  public static int viewIdZ0 = 2131362887;

  public static int viewIdZ1 = 2131363463;

  public static int viewIdZ2 = 2131364114;
}
