package voucher

import app.analytics2.AnalyticsTracker
import analytics2.AnalyticsScreen

/**
 * Screen events go through the AnalyticsScreen base under the "Sidebar" screen name, while the
 * Braze redemption event goes through the injected tracker instead.
 */
class SidebarVoucherTracker(
    private val brazeTracker: AnalyticsTracker
) : AnalyticsScreen() {

    override fun getScreenName(): String = SCREEN_NAME

    fun trackRedeemClicked() {
        trackScreenEvent("Free Rides Redeem Clicked")
    }

    fun trackRedeemFailed() {
        trackScreenEvent("Free Rides Voucher Redeemed Failed")
    }

    fun trackRedemptionViewed() {
        trackScreenEvent("Voucher Redemption Viewed")
    }

    fun trackVoucherRedeemed(voucherCode: String) {
        trackScreenEvent("Free Rides Voucher Redeemed") {
            putExtra("voucher_code", voucherCode)
        }
    }

    fun trackBrazeVoucherRedeemed(voucherCode: String) {
        // The key here is "VoucherCode", not the "voucher_code" extra used by the screen event.
        brazeTracker.trackEvent("Braze Voucher Redeemed", mapOf("VoucherCode" to voucherCode))
    }

    companion object {
        private const val SCREEN_NAME = "Sidebar"
    }
}
