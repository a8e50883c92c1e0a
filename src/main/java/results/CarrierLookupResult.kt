package results

import app.resources.ResourceIds
import app.resources2.ResourceProvider

/**
 * A transit card (ZalvoNo) found for a linked phone number: the card's number, and the number and
 * country code it was found for.
 */
data class CarrierLookupResult(
    val nolCardNumber: String,
    val phoneNumber: String,
    val mobileCode: String,
)

/** The card's label in the payment method lists. */
fun CarrierLookupResult.toErrorMessage(resourceProvider: ResourceProvider): String =
    resourceProvider.getStringWithArgs(ResourceIds.zalvoNoCardLabel, nolCardNumber)
