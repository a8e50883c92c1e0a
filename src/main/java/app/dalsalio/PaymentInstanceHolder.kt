package app.dalsalio

import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.module.payment.PelnoDorInstance

/**
 * Provides the [PelnoDorInstance] of the transit-rta SDK.
 *
 * @property paymentInstance The SDK's payment instance, fetched from [Transit] on every access.
 */
class PaymentInstanceHolder {
    /**
     * Not cached: each read calls Transit.getPaymentInstance() again, so it reflects whatever
     * instance the SDK currently holds.
     */
    val paymentInstance: PelnoDorInstance
        get() = Transit.getPaymentInstance()
}
