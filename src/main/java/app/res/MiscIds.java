/*
 * A single non-final static int id that any code can reassign.
 */
package app.res;

public final class MiscIds {
    public static int miscId = 2131099725;
}
