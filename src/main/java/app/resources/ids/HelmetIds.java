/*
 * Layout ids: two are literal numbers and two are copied from R.layout at class initialisation.
 */
package app.resources.ids;

public final class HelmetIds {

    public static int layoutMain = 2131558496;

    public static int layoutSettings = 2131558657;

    public static int helmet_check_screen = R.layout.helmet_check_screen;

    public static int onboarding = R.layout.onboarding;
}
