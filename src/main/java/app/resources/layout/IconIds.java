/*
 * Icon drawable ids: one is a literal number and three are copied from R.drawable.
 */
package app.resources.layout;

public final class IconIds {

    public static int iconImage = 2131230994;
    public static int defaultPayment = R.drawable.default_payment;
    public static int ebike = R.drawable.ebike;
    public static int defaultVehicle = R.drawable.default_vehicle;
}
