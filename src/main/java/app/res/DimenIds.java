/*
 * Three non-final static int ids, so any code may reassign them.
 */
package app.res;

public final class DimenIds {
    public static int spacingLargeId = 2131165312;
    public static int spacingMediumId = 2131165311;
    public static int spacingSmallId = 2131165310;
}
