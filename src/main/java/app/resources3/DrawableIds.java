/*
 * Holds drawable resource ids in public static fields, mostly copied from R.drawable when the
 * class initialises. Fields are not final, so any code can reassign them, and several pairs name
 * the same resource.
 */
package app.resources3;

public final class DrawableIds {
    /**
     * Set from an integer literal rather than R, so it keeps that value whatever ids the resource
     * build assigns.
     */
    public static int backgroundRes = 2131230914;
    public static int helpIcon = R.drawable.help_icon;
    public static int safetyIcon = R.drawable.safety_icon;
    public static int settingsIcon = R.drawable.settings_icon;
    public static int unpairIcon = R.drawable.unpair_icon;
    /**
     * Upper-case aliases hold the same ids as helpIcon through unpairIcon above.
     */
    public static int HELP_ICON = R.drawable.help_icon;
    public static int SAFETY_ICON = R.drawable.safety_icon;
    public static int SETTINGS_ICON = R.drawable.settings_icon;
    public static int UNPAIR_ICON = R.drawable.unpair_icon;
    public static int fieldBackgroundError = R.drawable.field_background_error;
    public static int fieldBackground = R.drawable.field_background;
    public static int flashOnIcon = R.drawable.flash_on_icon;
    public static int flashOffIcon = R.drawable.flash_off_icon;
    /**
     * The on and off flash icons each have a matching background.
     */
    public static int flashOnBackground = R.drawable.flash_on_background;
    public static int flashOffBackground = R.drawable.flash_off_background;
    public static int inputBackgroundValid = R.drawable.input_background_valid;
    public static int inputBackgroundInvalid = R.drawable.input_background_invalid;
    /**
     * Snake-case names here follow the resource names directly.
     */
    public static int input_background_highlighted = R.drawable.input_background_highlighted;
    public static int input_background_default = R.drawable.input_background_default;
    public static int ic_24px_contact_mail_outlined = R.drawable.ic_24px_contact_mail_outlined;
    public static int ic_24px_call_outlined = R.drawable.ic_24px_call_outlined;
    public static int timer_highlighted = R.drawable.timer_highlighted;
    public static int timer_normal = R.drawable.timer_normal;
    public static int feedbackThanksImage = R.drawable.feedback_thanks_image;
    public static int backgroundDismissible = R.drawable.background_dismissible;
    public static int backgroundNonDismissible = R.drawable.background_non_dismissible;
    /**
     * Checked and unchecked drawables come in pairs for two item kinds.
     */
    public static int scooterChecked = R.drawable.scooter_checked;
    public static int scooterUnchecked = R.drawable.scooter_unchecked;
    public static int ebikeChecked = R.drawable.ebike_checked;
    public static int ebikeUnchecked = R.drawable.ebike_unchecked;
}
