/*
 * Literal int view ids held in public static fields that are not final and so can be reassigned.
 */
package app.resources.ids;

public final class ViewIds {

    public static int toolbarView = 2131362103;

    public static int listView = 2131362624;

    public static int titleView = 2131362627;

    public static int buttonView = 2131362628;

    public static int footerView = 2131362629;
}
