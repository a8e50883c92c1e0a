package app.resources3;

/**
 * Illustrations of the QR scanner's bottom sheets and of the wallet's entries.
 */
public final class IllustrationIds {
    public static int ILLUSTRATION = R.drawable.qr_scanner_sheet_illustration;
    public static int illus_free_ride = R.drawable.illus_free_ride;
    public static int illus_invite_friend = R.drawable.illus_invite_friend;
    public static int illus_pickup = R.drawable.illus_pickup;
    public static int illus_ride_station = R.drawable.illus_ride_station;
    public static int illus_shop = R.drawable.illus_shop;
    public static int illus_tier_balance = R.drawable.illus_tier_balance;
}
