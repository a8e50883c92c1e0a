package app.resources.layout;

public final class IconIds {

    /**
     * Not final, so the id is read at run time rather than inlined.
     */
    public static int iconImage = 2131230994;
}
