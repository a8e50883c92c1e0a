/*
 * Gives each banner spot a fixed placement string; only DeeplinkBanner builds its string at
 * runtime, from an optional campaign.
 */
package app.article

sealed class BannerPlacement(
    val placement: String
) {
    data object Unknown: BannerPlacement("")
    data object MicroPasses: BannerPlacement("micro_pass")
    data object Wallet: BannerPlacement("wallet")
    data object NavigationDrawer: BannerPlacement("menu")
    data object MapBanner: BannerPlacement("map")
    data object VehicleCard: BannerPlacement("vehicle_card")
    data object RentalSummaryAd: BannerPlacement("end_ride_ad")
    data object SignupSuccessScreenAd: BannerPlacement("signup_success_screen_ad")
    data object SignupSuccessScreenLink: BannerPlacement("signup_success_screen_link")
    data object ShopSavingAd : BannerPlacement("shop_savings_ad")
    /**
     * A null campaign gives "deeplink", while campaign "spring" gives "deeplink--spring" via
     * appendCampaign.
     */
    class DeeplinkBanner(
        campaign: String?
    ): BannerPlacement(appendCampaign("deeplink", campaign))
}
