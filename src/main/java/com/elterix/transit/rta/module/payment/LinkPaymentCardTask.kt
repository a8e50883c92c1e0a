/*
 * Calls PelnoDorInstance.linkPaymentCard with the stored request and posts the Boolean result
 * through AppUtils.runOnMainThread as LinkPaymentCardSuccess for the callback.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class LinkPaymentCardTask(
    private val callback: TransitCallback<Boolean>,
    private val instance: PelnoDorInstance,
    private val request: TransitLinkPaymentCardRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(LinkPaymentCardSuccess(callback, instance.linkPaymentCard(request)))
        } catch (e: TransitException) {
            // A TransitException from that call, already sent to collectLog by linkPaymentCard, is
            // posted as LinkPaymentCardFailure instead.
            AppUtils.runOnMainThread(LinkPaymentCardFailure(callback, e))
        }
    }

}
