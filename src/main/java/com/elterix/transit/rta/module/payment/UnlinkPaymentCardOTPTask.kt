/*
 * Calls PelnoDorInstance.getUnlinkPaymentCardOTP and posts the returned response object, not a
 * Boolean, through AppUtils.runOnMainThread as UnlinkPaymentCardOTPSuccess.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class UnlinkPaymentCardOTPTask(
    private val callback: TransitCallback<TransitUnlinkPaymentCardOTPResponse>,
    private val instance: PelnoDorInstance,
    private val request: TransitUnlinkPaymentCardOTPRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(UnlinkPaymentCardOTPSuccess(callback, instance.getUnlinkPaymentCardOTP(request)))
        } catch (e: TransitException) {
            // When that call throws a TransitException, UnlinkPaymentCardOTPFailure is posted to
            // the callback instead.
            AppUtils.runOnMainThread(UnlinkPaymentCardOTPFailure(callback, e))
        }
    }

}
