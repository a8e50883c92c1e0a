/*
 * Lists the local payment methods, pairing each string type code with an Int icon value. Both
 * Bancontact variants share one icon.
 */
package app.payment.state

import app.resources.IconDrawables
import payment.PaymentIconResources

enum class LocalPaymentType(val type: String, val icon: Int) {
    BANCONTACT("bcmc", PaymentIconResources.bancontactIcon),
    BANCONTACT_MOBILE("bcmc_mobile", PaymentIconResources.bancontactIcon),
    KLARNA_PAYNOW("klarna_paynow", IconDrawables.klarnaIcon),
    TWINT("twint", PaymentIconResources.twintIcon),
    VIPPS("vipps", PaymentIconResources.vippsIcon)
}
