/*
 * Declares three compile-time int constants, 0, 154 and 329, which are inlined wherever they are
 * used.
 */
package app.accountdelete;

public class Dimensions {

    public static final int zeroOffset = 0;
    public static final int mediumOffset = 154;
    public static final int largeOffset = 329;
}
