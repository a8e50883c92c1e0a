/*
 * Calls PelnoDorInstance.getLinkPaymentCardToken, which reads the NFC tag in the request and then
 * calls the token API, and posts the response through AppUtils.runOnMainThread as
 * LinkPaymentCardTokenSuccess.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.utils.AppUtils

class LinkPaymentCardTokenTask(
    private val callback: TransitCallback<TransitLinkPaymentCardTokenResponse>,
    private val instance: PelnoDorInstance,
    private val request: TransitLinkPaymentCardTokenRequest?
) : Runnable {
    override fun run() {
        try {
            AppUtils.runOnMainThread(LinkPaymentCardTokenSuccess(
                callback,
                instance.getLinkPaymentCardToken(request)
            ))
        } catch (e: TransitException) {
            // A TransitException from either the tag read or the API call is posted as
            // LinkPaymentCardTokenFailure instead.
            AppUtils.runOnMainThread(LinkPaymentCardTokenFailure(callback, e))
        }
    }

}
