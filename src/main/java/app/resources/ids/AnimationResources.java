/*
 * Holds int ids for message and animation resources. Three are literal numbers, and the rest are
 * copied from R.raw entries when the class initialises. None of the fields is final, so they can
 * be reassigned.
 */
package app.resources.ids;

public final class AnimationResources {

    public static int messageOne = 2131886108;

    public static int messageTwo = 2131886109;

    public static int messageThree = 2131886110;

    public static int onboarding = R.raw.onboarding;

    public static int welcome = R.raw.welcome;

    public static int mandatoryParking = R.raw.mandatory_parking;

    public static int fineWarning = R.raw.fine_warning;

    public static int privoRiaAnimation = R.raw.privo_ria_animation;
}
