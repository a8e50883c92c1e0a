/*
 * Wraps the payment operations of the transit SDK: NFC foreground dispatch and tag lookup through
 * NfcHelper, card linking and unlinking, one-time passcodes, card listing and payment. Each
 * operation has a blocking method. That method rejects a null request, runs request.checkParams,
 * then calls Apis.payment or NfcHelper and returns the result. Any TransitException on that path
 * is reported through Apis.common.collectLog and then rethrown. Each callback overload hands one
 * of this package's task classes to CharlesDispatcher.dispatcher. That task calls the blocking
 * method and posts success or failure through AppUtils.runOnMainThread.
 */
package com.elterix.transit.rta.module.payment

import android.app.Activity
import android.content.Intent
import android.nfc.Tag
import com.elterix.charles.CharlesDispatcher
import com.elterix.logan.Logan
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.Apis
import com.elterix.transit.rta.api.ErrorLog
import com.elterix.transit.rta.api.Log
import com.elterix.transit.rta.api.LogBusinessType
import com.elterix.transit.rta.module.TransitBean
import com.elterix.transit.rta.module.transit.TransitResponse
import com.elterix.transit.rta.nfc.NfcHelper
import unnamed.TransitApiClient

/**
 * Declares no fields of its own, so each call depends only on its arguments and on the shared
 * singletons NfcHelper, Apis, Transit.context and TransitApiClient.
 */
class PelnoDorInstance : TransitBean {

    /**
     * Transit disable ForegroundDispatch
     */
    fun disableForegroundDispatch(activity: Activity) {
        // Delegates to disableForegroundDispatch2 on the NfcHelper singleton and is the
        // counterpart of enableForegroundDispatch below.
        NfcHelper.getInstance().disableForegroundDispatch2(activity)
    }

    /**
     * Transit enable ForegroundDispatch
     */
    fun enableForegroundDispatch(activity: Activity, flag: Int = 0) {
        // flag is 0 when omitted and is passed to NfcHelper unchanged, so its meaning is decided
        // there.
        NfcHelper.getInstance().enableForegroundDispatch(activity, flag)
    }

    /**
     * getAvailableTag
     */
    fun getAvailableTag(intent: Intent): Tag? {
        // May return null. Check the tag before building a request that carries one.
        return NfcHelper.getInstance().getTagFromIntent(intent)
    }

    /**
     * Runs on the caller's thread and returns the Boolean from
     * Apis.payment.verifyLinkPaymentCardOtp. LinkPaymentCardOTPTask runs this through the callback
     * overload.
     */
    @Throws(TransitException::class)
    fun getLinkPaymentCardOTP(request: TransitLinkPaymentCardOTPRequest?): Boolean {
        try {
            // The null check throws inside the try, so a missing request is also reported through
            // collectLog, with a null body.
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            // Runs before Apis.payment is touched, so a request that fails checkParams never
            // reaches the API call.
            request.checkParams()
            return Apis.payment.verifyLinkPaymentCardOtp(request)
        } catch (e: TransitException) {
            try {
                // The body is built with the TransitApiClient singleton. request?. gives a null
                // body when the request itself was null.
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                // A failure of any Throwable type while reporting is only written to Logan, so it
                // cannot replace the exception being handled.
                Logan.error("collectLog error:${t.message}")
            }
            // The original TransitException is rethrown after reporting, so the caller, or the
            // task's failure wrapper, still receives it.
            throw e
        }
    }

    @Throws(TransitException::class)
    fun getLinkPaymentCardToken(request: TransitLinkPaymentCardTokenRequest?): TransitLinkPaymentCardTokenResponse {
        try {
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            request.checkParams()
            // read the card number from the tag
            val cardNumber = NfcHelper.getInstance().readCommonFromTag(request.tag).cardNumber ?: ""
            // Only the card number read from the tag goes into the API request. The caller's
            // request object serves checkParams and the error report.
            val requestLinkPaymentCardToken = LinkPaymentCardTokenRequest(cardNumber)
            val result = Apis.payment.requestLinkPaymentCardToken(requestLinkPaymentCardToken)
            // The response is given the card number read from the tag, assigned after the API call
            // returns.
            result.cardNumber = cardNumber
            // The response is checked last. If checkResponse throws a TransitException, it is
            // reported and rethrown like the others; otherwise the result is returned.
            result.checkResponse()
            return result
        } catch (e: TransitException) {
            try {
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                Logan.error("collectLog error:${t.message}")
            }
            throw e
        }
    }

    /**
     * Same null check, checkParams and reporting flow as getLinkPaymentCardOTP, returning the
     * Boolean from Apis.payment.payOtp.
     */
    @Throws(TransitException::class)
    fun getPayOTP(request: TransitPayOTPRequest?): Boolean {
        try {
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            request.checkParams()
            return Apis.payment.payOtp(request)
        } catch (e: TransitException) {
            try {
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                Logan.error("collectLog error:${t.message}")
            }
            throw e
        }
    }

    /**
     * Same null check, checkParams and reporting flow as the methods above, returning the response
     * of Apis.payment.listPaymentCards.
     */
    fun getPaymentCardList(request: PelnoDorCardListRequest?): PelnoDorCardListResponse {
        try {
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            request.checkParams()
            val result = Apis.payment.listPaymentCards(request)
            (result as? TransitResponse)?.checkResponse()
            // checkResponse runs only when the result is a TransitResponse. Any other result is
            // returned without that check.
            return result
        } catch (e: TransitException) {
            try {
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                Logan.error("collectLog error:${t.message}")
            }
            throw e
        }
    }

    /**
     * Returns the API's response object rather than a Boolean, after the same optional
     * TransitResponse check as getPaymentCardList.
     */
    @Throws(TransitException::class)
    fun getUnlinkPaymentCardOTP(request: TransitUnlinkPaymentCardOTPRequest?): TransitUnlinkPaymentCardOTPResponse {
        try {
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            request.checkParams()
            val result = Apis.payment.unlinkPaymentCardOtp(request)
            (result as? TransitResponse)?.checkResponse()
            return result
        } catch (e: TransitException) {
            try {
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                Logan.error("collectLog error:${t.message}")
            }
            throw e
        }
    }

    /**
     * Same flow as getLinkPaymentCardOTP, returning the Boolean from Apis.payment.linkPaymentCard.
     */
    @Throws(TransitException::class)
    fun linkPaymentCard(request: TransitLinkPaymentCardRequest?): Boolean {
        try {
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            request.checkParams()
            return Apis.payment.linkPaymentCard(request)
        } catch (e: TransitException) {
            try {
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                Logan.error("collectLog error:${t.message}")
            }
            throw e
        }
    }

    /**
     * Uses no Apis.payment call. The payment goes through NfcHelper.pay with the request's tag and
     * transactionNo.
     */
    @Throws(TransitException::class)
    fun requestPayment(request: TransitPayRequest?): Boolean {
        try {
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            request.checkParams()
            // pay through the tag over NFC
            NfcHelper.getInstance().pay(request.tag, request.transactionNo)
            // true is returned whenever NfcHelper.pay finishes without throwing. A
            // TransitException from it is reported and rethrown instead.
            return true
        } catch (e: TransitException) {
            try {
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                Logan.error("collectLog error:${t.message}")
            }
            throw e
        }
    }

    /**
     * Same flow as linkPaymentCard, returning the Boolean from Apis.payment.unlinkPaymentCard.
     */
    @Throws(TransitException::class)
    fun unlinkPaymentCard(request: TransitUnlinkPaymentCardRequest?): Boolean {
        try {
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            request.checkParams()
            return Apis.payment.unlinkPaymentCard(request)
        } catch (e: TransitException) {
            try {
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                Logan.error("collectLog error:${t.message}")
            }
            throw e
        }
    }

    /**
     * Same flow again, returning the Boolean from Apis.payment.verifyPayOtp.
     */
    @Throws(TransitException::class)
    fun verifyPayOTP(request: TransitVerifyPayOTPRequest?): Boolean {
        try {
            if (request == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            request.checkParams()
            return Apis.payment.verifyPayOtp(request)
        } catch (e: TransitException) {
            try {
                val log = ErrorLog(LogBusinessType.OTHERS, e, request?.getBody(TransitApiClient.getInstance()))
                Apis.common.collectLog(listOf<Log>(log))
            } catch (t: Throwable) {
                Logan.error("collectLog error:${t.message}")
            }
            throw e
        }
    }

    /**
     * getPaymentCardList
     */
    fun getPaymentCardList(request: PelnoDorCardListRequest?, callback: TransitCallback<PelnoDorCardListResponse>) {
        // The result never comes back from this method, only through callback. PaymentCardListTask
        // calls the blocking overload on this same instance.
        CharlesDispatcher.dispatcher.execute(PaymentCardListTask(callback, this, request))
    }

    /**
     * getUnlinkPaymentCardOTP
     */
    fun getUnlinkPaymentCardOTP(request: TransitUnlinkPaymentCardOTPRequest?, callback: TransitCallback<TransitUnlinkPaymentCardOTPResponse>) {
        // UnlinkPaymentCardOTPTask delivers the response object, not a Boolean, to callback.
        CharlesDispatcher.dispatcher.execute(UnlinkPaymentCardOTPTask(callback, this, request))
    }

    /**
     * getLinkPaymentCardOTP
     */
    fun getLinkPaymentCardOTP(request: TransitLinkPaymentCardOTPRequest?, callback: TransitCallback<Boolean>) {
        // LinkPaymentCardOTPTask runs the blocking getLinkPaymentCardOTP and posts its Boolean or
        // TransitException.
        CharlesDispatcher.dispatcher.execute(LinkPaymentCardOTPTask(callback, this, request))
    }

    /**
     * getPayOTP
     */
    fun getPayOTP(request: TransitPayOTPRequest?, callback: TransitCallback<Boolean>) {
        // PayOTPTask runs the blocking getPayOTP and posts its Boolean or TransitException.
        CharlesDispatcher.dispatcher.execute(PayOTPTask(callback, this, request))
    }

    /**
     * linkPaymentCard
     */
    fun linkPaymentCard(request: TransitLinkPaymentCardRequest?, callback: TransitCallback<Boolean>) {
        // LinkPaymentCardTask runs the blocking linkPaymentCard with the same request.
        CharlesDispatcher.dispatcher.execute(LinkPaymentCardTask(callback, this, request))
    }

    /**
     * requestPayment
     */
    fun requestPayment(request: TransitPayRequest?, callback: TransitCallback<Boolean>) {
        // RequestPaymentTask runs the blocking requestPayment, so the NFC payment happens inside
        // the dispatched task.
        CharlesDispatcher.dispatcher.execute(RequestPaymentTask(callback, this, request))
    }

    /**
     * unlinkPaymentCard
     */
    fun unlinkPaymentCard(request: TransitUnlinkPaymentCardRequest?, callback: TransitCallback<Boolean>) {
        // UnlinkPaymentCardTask runs the blocking unlinkPaymentCard and posts its result.
        CharlesDispatcher.dispatcher.execute(UnlinkPaymentCardTask(callback, this, request))
    }

    /**
     * verifyPayOTP
     */
    fun verifyPayOTP(request: TransitVerifyPayOTPRequest?, callback: TransitCallback<Boolean>) {
        // VerifyPayOTPTask runs the blocking verifyPayOTP and posts its result.
        CharlesDispatcher.dispatcher.execute(VerifyPayOTPTask(callback, this, request))
    }

    /**
     * getLinkPaymentCardToken
     */
    fun getLinkPaymentCardToken(
        request: TransitLinkPaymentCardTokenRequest?,
        callback: TransitCallback<TransitLinkPaymentCardTokenResponse>
    ) {
        // LinkPaymentCardTokenTask runs the blocking overload, including its tag read, and posts
        // the token response.
        CharlesDispatcher.dispatcher.execute(LinkPaymentCardTokenTask(callback, this, request))
    }
}
