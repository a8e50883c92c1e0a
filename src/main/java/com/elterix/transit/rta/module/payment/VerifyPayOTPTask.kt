/*
 * Calls PelnoDorInstance.verifyPayOTP and posts its Boolean result through
 * AppUtils.runOnMainThread as VerifyPayOTPSuccess for the callback.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class VerifyPayOTPTask(
    private val callback: TransitCallback<Boolean>,
    private val instance: PelnoDorInstance,
    private val request: TransitVerifyPayOTPRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(VerifyPayOTPSuccess(callback, instance.verifyPayOTP(request)))
        } catch (e: TransitException) {
            // A TransitException from the verification is posted as VerifyPayOTPFailure rather
            // than a success.
            AppUtils.runOnMainThread(VerifyPayOTPFailure(callback, e))
        }
    }

}
