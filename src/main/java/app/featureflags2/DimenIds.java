/*
 * Holds four literal int identifiers, then four fields copied from this package's R.style when the
 * class is initialized, all public, static and reassignable.
 */
package app.featureflags2;

/**
 * Contains resource IDs.
 *
 */
public final class DimenIds {

  /**
   * dimenIda to dimenIdd ascend in value and all differ.
   */
  public static int dimenIda = 2132017803;

  public static int dimenIdb = 2132017908;

  public static int dimenIdc = 2132017909;

  public static int dimenIdd = 2132017976;

  public static int themeHalloween = R.style.themeHalloween;

  public static int themeFootballWorldCup = R.style.themeFootballWorldCup;

  public static int themeDecember = R.style.themeDecember;

  public static int themeDefault = R.style.themeDefault;
}
