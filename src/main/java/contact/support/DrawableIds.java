/*
 * Holds two public static ints that are not final, so each read sees the current value.
 */
package contact.support;

public final class DrawableIds {

    public static int drawableFirst = 2131558485;
    public static int drawableSecond = 2131558585;
}
