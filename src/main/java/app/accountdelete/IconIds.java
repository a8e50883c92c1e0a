/*
 * Holds one public static int that is not final, so callers read its current value at run time.
 */
package app.accountdelete;

public final class IconIds {

    public static int iconResource = 2131231490;
}
