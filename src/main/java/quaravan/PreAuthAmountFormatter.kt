/*
 * Formats a pre-authorization amount with its currency and inserts it into one of two info
 * strings. The string is chosen by SessionStore's isEnabled value at the time of each call.
 */
package quaravan

import app.ride.api.SessionStore
import app.payment.PreAuthFormatter
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.pricing.format.PriceFormatter

class PreAuthAmountFormatter(
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter,
    private val dalriTecFeatureFlagUseCase: SessionStore
) : PreAuthFormatter {
    override fun formatPreAuthAmount(maxPreAuthAmount: String, currency: String): String {
        // The amount stays a string here; the price formatter handles parsing and currency.
        val formattedAmount = priceFormatter.formatAmountString(maxPreAuthAmount, currency)
        return if (dalriTecFeatureFlagUseCase.isEnabled) {
            resourceProvider.getStringWithArgs(ResourceIds.preAuthDalriTecInfo, formattedAmount)
        } else {
            resourceProvider.getStringWithArgs(ResourceIds.preAuthInfo, formattedAmount)
        }
    }
}
