/*
 * Calls PelnoDorInstance.getPaymentCardList and posts the returned list response through
 * AppUtils.runOnMainThread as PaymentCardListSuccess for the callback.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class PaymentCardListTask(
    private val callback: TransitCallback<PelnoDorCardListResponse>,
    private val instance: PelnoDorInstance,
    private val request: PelnoDorCardListRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(PaymentCardListSuccess(callback, instance.getPaymentCardList(request)))
        } catch (e: TransitException) {
            // A TransitException, including the one raised for a null request, is posted as
            // PaymentCardListFailure.
            AppUtils.runOnMainThread(PaymentCardListFailure(callback, e))
        }
    }

}
