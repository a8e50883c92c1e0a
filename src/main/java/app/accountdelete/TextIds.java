/*
 * Holds three public static ints that are not final, so each read sees the current value.
 */
package app.accountdelete;

public final class TextIds {

    public static int textFirst = 2131558478;
    public static int textSecond = 2131558621;
    public static int textThird = 2131558622;
}
