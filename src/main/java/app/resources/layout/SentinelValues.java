/*
 * Assigned in a static block, so they are not inlined as compile-time constants.
 */
package app.resources.layout;

public class SentinelValues {
    public static final int ZERO;
    public static final int LIMIT;

    static {
        ZERO = 0;
        LIMIT = 329;
    }
}
