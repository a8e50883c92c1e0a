package app.resources3;

public final class DrawableIds {
    /**
     * Not final, so the value is read at run time rather than inlined.
     */
    public static int backgroundRes = 2131230914;
    public static int helpIcon = R.drawable.helpIcon;
    public static int safetyIcon = R.drawable.safetyIcon;
    public static int settingsIcon = R.drawable.settingsIcon;
    public static int unpairIcon = R.drawable.unpairIcon;
    public static int HELP_ICON = R.drawable.HELP_ICON;
    public static int SAFETY_ICON = R.drawable.SAFETY_ICON;
    public static int SETTINGS_ICON = R.drawable.SETTINGS_ICON;
    public static int UNPAIR_ICON = R.drawable.UNPAIR_ICON;
    public static int fieldBackgroundError = R.drawable.fieldBackgroundError;
    public static int fieldBackground = R.drawable.fieldBackground;
    public static int flashOnIcon = R.drawable.flashOnIcon;
    public static int flashOffIcon = R.drawable.flashOffIcon;
    public static int flashOnBackground = R.drawable.flashOnBackground;
    public static int flashOffBackground = R.drawable.flashOffBackground;
    public static int inputBackgroundValid = R.drawable.inputBackgroundValid;
    public static int inputBackgroundInvalid = R.drawable.inputBackgroundInvalid;
    public static int input_background_highlighted = R.drawable.input_background_highlighted;
    public static int input_background_default = R.drawable.input_background_default;
    public static int ic_24px_contact_mail_outlined = R.drawable.ic_24px_contact_mail_outlined;
    public static int ic_24px_call_outlined = R.drawable.ic_24px_call_outlined;
    public static int timer_highlighted = R.drawable.timer_highlighted;
    public static int timer_normal = R.drawable.timer_normal;
    public static int feedbackThanksImage = R.drawable.feedbackThanksImage;
    public static int backgroundDismissible = R.drawable.backgroundDismissible;
    public static int backgroundNonDismissible = R.drawable.backgroundNonDismissible;
}
