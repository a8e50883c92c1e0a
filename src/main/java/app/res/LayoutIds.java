/*
 * Five non-final static int ids. None is a compile-time constant, so every read sees the current
 * value.
 */
package app.res;

public final class LayoutIds {
    public static int layoutEmptyId = 2131558999;
    public static int layoutFooterId = 2131558979;
    public static int layoutHeaderId = 2131558738;
    public static int layoutItemId = 2131558609;
    public static int layoutMainId = 2131558548;
}
