/*
 * Runs PelnoDorInstance.getLinkPaymentCardOTP with the stored request and posts its Boolean
 * result, wrapped as LinkPaymentCardOTPSuccess with the callback, through
 * AppUtils.runOnMainThread.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class LinkPaymentCardOTPTask(
    private val callback: TransitCallback<Boolean>,
    private val instance: PelnoDorInstance,
    private val request: TransitLinkPaymentCardOTPRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(LinkPaymentCardOTPSuccess(callback, instance.getLinkPaymentCardOTP(request)))
        } catch (e: TransitException) {
            // A TransitException, including the one raised for a null request, is posted as
            // LinkPaymentCardOTPFailure, and no success is posted.
            AppUtils.runOnMainThread(LinkPaymentCardOTPFailure(callback, e))
        }
    }

}
