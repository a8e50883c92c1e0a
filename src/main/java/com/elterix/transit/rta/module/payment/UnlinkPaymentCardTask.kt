/*
 * Calls PelnoDorInstance.unlinkPaymentCard with the stored request and posts its Boolean result
 * through AppUtils.runOnMainThread as UnlinkPaymentCardSuccess.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class UnlinkPaymentCardTask(
    private val callback: TransitCallback<Boolean>,
    private val instance: PelnoDorInstance,
    private val request: TransitUnlinkPaymentCardRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(UnlinkPaymentCardSuccess(callback, instance.unlinkPaymentCard(request)))
        } catch (e: TransitException) {
            // A TransitException, already sent to collectLog by unlinkPaymentCard, is posted as
            // UnlinkPaymentCardFailure.
            AppUtils.runOnMainThread(UnlinkPaymentCardFailure(callback, e))
        }
    }

}
