/*
 * Holds int resource identifiers in public static fields that any code may reassign. There are
 * nine literal values, then fields copied from this package's R for colors and drawables, plus
 * title, which reads a string resource even though the class holds colors otherwise.
 */
package app.featureflags2;

/**
 * Contains resource IDs.
 *
 */
public final class ColorIds {

  /**
   * colorIda to colorIdi are declared in ascending value order, from 2131886101 to 2131886194, so
   * no two of these literals are equal.
   */
  public static int colorIda = 2131886101;

  public static int colorIdb = 2131886106;

  public static int colorIdc = 2131886140;

  public static int colorIdd = 2131886164;

  public static int colorIde = 2131886165;

  public static int colorIdf = 2131886166;

  public static int colorIdg = 2131886167;

  public static int colorIdh = 2131886191;

  public static int colorIdi = 2131886194;

  /**
   * From here each field takes the value of the named R field when ColorIds is initialized;
   * assigning either one later is not seen by the other.
   */
  public static int emoji_very_happy = R.color.emoji_very_happy;

  public static int emoji_happy = R.color.emoji_happy;

  public static int emoji_neutral = R.color.emoji_neutral;

  public static int emoji_sad = R.color.emoji_sad;

  public static int emoji_very_sad = R.color.emoji_very_sad;

  public static int PRIMARY = R.color.PRIMARY;

  public static int logoHalloween = R.drawable.logo_halloween;

  public static int logoFootballWorldCup = R.drawable.logo_football_world_cup;

  public static int logoDecember = R.drawable.logo_december;

  public static int logoValentine = R.drawable.logo_valentine;

  public static int logoEarthDay = R.drawable.logo_earth_day;

  public static int logoFriendshipDay = R.drawable.logo_friendship_day;

  public static int logoTierBirthday5 = R.drawable.logo_tier_birthday5;

  public static int title = R.string.title;
}
