package app.resources3;

public final class DrawableIds {
    /**
     * Not final, so the value is read at run time rather than inlined.
     */
    public static int backgroundRes = 2131230914;
}
