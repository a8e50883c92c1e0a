package app.featureflags2;

/**
 * Contains attribute IDs and their indices.
 *
 */
public final class AttrIds {

  /**
   * Never assigned, so it holds 0, the first valid index into attrIds.
   */
  public static int unusedValue;

  /**
   * An index into attrIds. The array has two entries, so only 0 and 1 are in range.
   */
  public static int defaultValue = 1;

  public static int[] attrIds = {2130968665, 2130969162};

  /**
   * The expiration indicator's attributes and the positions of its colors in that array.
   */
  public static int[] EXPIRATION_INDICATOR = attrIds;

  public static int EXPIRATION_INDICATOR_BACKGROUND_COLOR = unusedValue;

  public static int EXPIRATION_INDICATOR_PROGRESS_COLOR = defaultValue;
}
