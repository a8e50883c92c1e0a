/*
 * Calls PelnoDorInstance.getPayOTP with the stored request and posts its Boolean result to the
 * callback through AppUtils.runOnMainThread, wrapped as PayOTPSuccess.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class PayOTPTask(
    private val callback: TransitCallback<Boolean>,
    private val instance: PelnoDorInstance,
    private val request: TransitPayOTPRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(PayOTPSuccess(callback, instance.getPayOTP(request)))
        } catch (e: TransitException) {
            // On a TransitException, PayOTPFailure is posted instead of a success.
            AppUtils.runOnMainThread(PayOTPFailure(callback, e))
        }
    }

}
