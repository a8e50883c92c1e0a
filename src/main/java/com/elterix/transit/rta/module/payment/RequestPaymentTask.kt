/*
 * Runs PelnoDorInstance.requestPayment, which pays through NfcHelper using the request's tag, and
 * posts its Boolean through AppUtils.runOnMainThread as RequestPaymentSuccess.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class RequestPaymentTask(
    private val callback: TransitCallback<Boolean>,
    private val instance: PelnoDorInstance,
    private val request: TransitPayRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(RequestPaymentSuccess(callback, instance.requestPayment(request)))
        } catch (e: TransitException) {
            // A TransitException from the tag payment is posted as RequestPaymentFailure instead.
            AppUtils.runOnMainThread(RequestPaymentFailure(callback, e))
        }
    }

}
