/*
 * Runnables that hand a payment task's outcome to a TransitCallback. TaskSuccess holds a result
 * and calls onSuccess with it, and TaskFailure holds a TransitException and calls onFail with it.
 * Every per-operation class below is a subclass with an empty body: it only fixes the result type
 * and gives the outcome a name. A task builds the pair member that matches its outcome, and the
 * callback method runs on whichever thread calls run.
 */
package com.elterix.transit.rta.module.payment

import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException

/** What the payment tasks post to the main thread: the result to the callback's onSuccess, or the failure to its onFail. */
open class TaskSuccess<T>(private val callback: TransitCallback<T>, private val result: T) : Runnable {
    /**
     * The result is fixed at construction, so running the same instance twice calls onSuccess
     * twice with the same value.
     */
    override fun run() = callback.onSuccess(result)
}

/**
 * Failure counterpart of TaskSuccess: it keeps the exception and passes it unchanged to onFail
 * when run.
 */
open class TaskFailure<T>(private val callback: TransitCallback<T>, private val e: TransitException) : Runnable {
    override fun run() = callback.onFail(e)
}

/**
 * The link OTP step reports only a Boolean, as the link, pay OTP, request payment, unlink and
 * verify steps do.
 */
class LinkPaymentCardOTPSuccess(callback: TransitCallback<Boolean>, result: Boolean) : TaskSuccess<Boolean>(callback, result)
class LinkPaymentCardOTPFailure(callback: TransitCallback<Boolean>, e: TransitException) : TaskFailure<Boolean>(callback, e)

class LinkPaymentCardSuccess(callback: TransitCallback<Boolean>, result: Boolean) : TaskSuccess<Boolean>(callback, result)
class LinkPaymentCardFailure(callback: TransitCallback<Boolean>, e: TransitException) : TaskFailure<Boolean>(callback, e)

/**
 * The link token step is one of the three steps that return a response object instead of a
 * Boolean.
 */
class LinkPaymentCardTokenSuccess(callback: TransitCallback<TransitLinkPaymentCardTokenResponse>, result: TransitLinkPaymentCardTokenResponse) : TaskSuccess<TransitLinkPaymentCardTokenResponse>(callback, result)
class LinkPaymentCardTokenFailure(callback: TransitCallback<TransitLinkPaymentCardTokenResponse>, e: TransitException) : TaskFailure<TransitLinkPaymentCardTokenResponse>(callback, e)

class PayOTPSuccess(callback: TransitCallback<Boolean>, result: Boolean) : TaskSuccess<Boolean>(callback, result)
class PayOTPFailure(callback: TransitCallback<Boolean>, e: TransitException) : TaskFailure<Boolean>(callback, e)

/**
 * The card list step delivers the whole PelnoDorCardListResponse to the callback.
 */
class PaymentCardListSuccess(callback: TransitCallback<PelnoDorCardListResponse>, result: PelnoDorCardListResponse) : TaskSuccess<PelnoDorCardListResponse>(callback, result)
class PaymentCardListFailure(callback: TransitCallback<PelnoDorCardListResponse>, e: TransitException) : TaskFailure<PelnoDorCardListResponse>(callback, e)

class RequestPaymentSuccess(callback: TransitCallback<Boolean>, result: Boolean) : TaskSuccess<Boolean>(callback, result)
class RequestPaymentFailure(callback: TransitCallback<Boolean>, e: TransitException) : TaskFailure<Boolean>(callback, e)

/**
 * This result carries the card number and unlink token that TransitUnlinkPaymentCardRequest needs
 * for the second unlink step.
 */
class UnlinkPaymentCardOTPSuccess(callback: TransitCallback<TransitUnlinkPaymentCardOTPResponse>, result: TransitUnlinkPaymentCardOTPResponse) : TaskSuccess<TransitUnlinkPaymentCardOTPResponse>(callback, result)
class UnlinkPaymentCardOTPFailure(callback: TransitCallback<TransitUnlinkPaymentCardOTPResponse>, e: TransitException) : TaskFailure<TransitUnlinkPaymentCardOTPResponse>(callback, e)

class UnlinkPaymentCardSuccess(callback: TransitCallback<Boolean>, result: Boolean) : TaskSuccess<Boolean>(callback, result)
class UnlinkPaymentCardFailure(callback: TransitCallback<Boolean>, e: TransitException) : TaskFailure<Boolean>(callback, e)

class VerifyPayOTPSuccess(callback: TransitCallback<Boolean>, result: Boolean) : TaskSuccess<Boolean>(callback, result)
class VerifyPayOTPFailure(callback: TransitCallback<Boolean>, e: TransitException) : TaskFailure<Boolean>(callback, e)
