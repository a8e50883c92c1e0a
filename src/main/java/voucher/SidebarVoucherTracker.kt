/*
 * Records analytics for sidebar voucher redemption. Most events go through the inherited
 * trackEvent, and one goes directly to the injected AnalyticsTracker with a map payload.
 */
package voucher

import app.analytics2.AnalyticsTracker
import app.camera4.AnalyticsScreen

class SidebarVoucherTracker(
    private val brazeTracker: AnalyticsTracker
) : AnalyticsScreen() {

    override val screenName: String = SCREEN_NAME

    fun trackRedeemClicked() {
        trackEvent("Free Rides Redeem Clicked")
    }

    fun trackRedeemFailed() {
        trackEvent("Free Rides Voucher Redeemed Failed")
    }

    fun trackRedemptionViewed() {
        trackEvent("Voucher Redemption Viewed")
    }

    /**
     * Only this trackEvent call carries an extra: the redeemed code under voucher_code.
     */
    fun trackVoucherRedeemed(voucherCode: String) {
        trackEvent("Free Rides Voucher Redeemed") {
            putExtra("voucher_code", voucherCode)
        }
    }

    fun trackBrazeVoucherRedeemed(voucherCode: String) {
        brazeTracker.track("Braze Voucher Redeemed", mapOf("VoucherCode" to voucherCode))
    }

    companion object {
        private const val SCREEN_NAME = "Sidebar"
    }
}
