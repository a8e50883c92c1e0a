/*
 * Holds four string resource ids, for title, message, cancel and OK, as integer literals.
 */
package app.strings;

public final class StringIds {
    public static int titleRes = 2131952517;
    public static int messageRes = 2131952518;
    public static int cancelRes = 2131952522;
    public static int okRes = 2131952523;
}
