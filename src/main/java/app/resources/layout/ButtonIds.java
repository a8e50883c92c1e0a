/*
 * Literal int ids for a toolbar, a list, tabs, a pager and other widgets. They are held in public
 * static fields that are not final, so any code can reassign them at run time.
 */
package app.resources.layout;

public final class ButtonIds {

    public static int toolbar = 2131362309;

    public static int recycler = 2131362311;

    public static int tabs = 2131362313;

    public static int pager = 2131362314;

    public static int fab = 2131362318;

    public static int badge = 2131362319;

    public static int spinner = 2131362321;

    public static int header = 2131362322;

    public static int footer = 2131362323;

    public static int progress = 2131362417;
}
