/*
 * Seventeen non-final static int ids kept in one holder class.
 */
package app.res;

/**
 * The fields are plain statics rather than constants, so a reassignment at run time is seen by
 * every later read instead of being compiled into callers.
 */
public final class ViewIds {
    public static int bodyId = 2131364145;
    public static int contentId = 2131364029;
    public static int containerId = 2131361898;
    public static int emptyViewId = 2131363790;
    public static int footerId = 2131363831;
    public static int headerId = 2131363839;
    public static int iconId = 2131362110;
    public static int itemId = 2131362276;
    public static int itemTextId = 2131362277;
    public static int labelId = 2131362152;
    public static int listId = 2131364001;
    public static int loaderId = 2131362621;
    public static int navBarId = 2131362759;
    public static int pagerId = 2131363033;
    public static int rootId = 2131364017;
    public static int titleId = 2131362049;
    public static int toolbarId = 2131362813;
}
