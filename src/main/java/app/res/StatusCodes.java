/*
 * Two static final int constants, which the compiler inlines into callers.
 */
package app.res;

public class StatusCodes {
    public static final int MAX_CODE = 329;
    public static final int NONE = 0;
}
