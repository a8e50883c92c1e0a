/*
 * Declares the same three compile-time constants, 0, 154 and 329, as app.accountdelete.Dimensions.
 */
package contact.support;

public class Spacing {

    public static final int spacingZero = 0;
    public static final int spacingMedium = 154;
    public static final int spacingLarge = 329;
}
