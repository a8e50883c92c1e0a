package app.resources.ids;

public final class ImageResources {

    /**
     * Not final, so reads are resolved at run time, not inlined.
     */
    public static int drawableIcon = 2131232249;
    public static int actionSheetImage = R.drawable.actionSheetImage;
    public static int unlockingErrorIcon = R.drawable.unlockingErrorIcon;
}
