/*
 * Drawable ids: one is a literal number and two are copied from R.drawable.
 */
package app.resources.ids;

public final class ImageResources {

    public static int drawableIcon = 2131232249;
    public static int actionSheetImage = R.drawable.action_sheet_image;
    public static int unlockingErrorIcon = R.drawable.unlocking_error_icon;
}
