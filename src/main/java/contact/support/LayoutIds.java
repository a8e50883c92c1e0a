/*
 * Holds eight public static ints, ascending in declaration order; they are not final, so reads are
 * not inlined and see any reassignment.
 */
package contact.support;

public final class LayoutIds {

    public static int layoutFirst = 2131361898;
    public static int layoutSecond = 2131362410;
    public static int layoutThird = 2131362502;
    public static int layoutFourth = 2131362606;
    public static int layoutFifth = 2131362872;
    public static int layoutSixth = 2131363752;
    public static int layoutSeventh = 2131363753;
    public static int layoutEighth = 2131364018;
}
