/*
 * Makes a payment label: PayPal, TIER wallet, Google Pay, iDEAL and Vipps show the name as is, and
 * any other brand, Unknown included, formats it into paymentDetailLabel.
 */
package payment3

import app.resources.ResourceIds
import app.resources2.ResourceProvider

fun PaymentDetail.toLabel(resourceProvider: ResourceProvider): String = when (brand) {
    PaymentDetail.Brand.Paypal,
    PaymentDetail.Brand.TierWallet,
    PaymentDetail.Brand.GooglePay,
    PaymentDetail.Brand.Ideal,
    PaymentDetail.Brand.Vipps -> name
    else -> resourceProvider.getStringWithArgs(
        resourceIdentifier = ResourceIds.paymentDetailLabel,
        name
    )
}
