/*
 * Turns Braintree PayPal outcomes into one stream of PaymentResult values and keeps the loading
 * flag in PaymentProviderUseCase. Starting a checkout sets loading, and both emitError and
 * emitNonce clear it before they publish. Because of this order, a subscriber reacting to a result
 * already sees loading as false.
 */
package com.aldenor.payment.braintree

import analytics.TrackerEvents
import app.ui.ErrorViewModel
import com.braintreepayments.api.UserCanceledException
import com.jakewharton.rxrelay3.Relay
import errors.PaymentErrorType
import domain.PaymentProviderUseCase
import timber.log.Timber
import tracking.PaymentErrorTracker
import app.resources2.ResourceProvider
import util.emitUnit
import java.io.IOException

class PayPalPaymentViewModel(
    private val paymentProviderUseCase: PaymentProviderUseCase,
    private val paymentErrorTracker: PaymentErrorTracker,
    resourceProvider: ResourceProvider
) : ErrorViewModel(resourceProvider) {

    sealed class PaymentResult {
        data class Error(val type: PaymentErrorType) : PaymentResult()
        data class PayPalNonce(val nonce: String) : PaymentResult()
    }

    interface PaymentFlows {
        val results: Relay<PaymentResult>
        val completions: Relay<Unit>
    }

    /**
     * Each view model owns one flows instance, so subscribers see only this checkout's signals.
     */
    val flows: PaymentFlows = PaymentFlowsImpl()

    fun startLoading() {
        paymentProviderUseCase.setLoading(true)
    }

    fun getClientToken(): String? = paymentProviderUseCase.getTokenizationKey()

    fun handleError(error: Exception) {
        // A user cancel becomes AUTHORIZATION_REFUSED, and any other exception becomes
        // GENERAL_ERROR.
        if (error is UserCanceledException) {
            emitError(PaymentErrorType.AUTHORIZATION_REFUSED, error)
        } else {
            emitError(PaymentErrorType.GENERAL_ERROR, error)
        }
    }

    fun trackIoError(ioException: IOException) {
        Timber.d(ioException)
        paymentErrorTracker.trackError(TrackerEvents.Payment.PayPal.IO_ERROR)
    }

    fun emitError(resultType: PaymentErrorType, e: Exception? = null) {
        Timber.e(e, "$resultType from Paypal")
        stopLoading()
        flows.results.accept(PaymentResult.Error(resultType))
    }

    fun emitNonce(nonce: String) {
        stopLoading()
        flows.results.accept(PaymentResult.PayPalNonce(nonce))
    }

    private fun stopLoading() {
        paymentProviderUseCase.setLoading(false)
    }

    // Starts the checkout only when none is running and no state was restored.
    fun resumeIfNeeded(hasSavedViewModelState: Boolean) {
        // If loading is already true, as in a new activity while a checkout is still running, or
        // if state was restored, no new completions signal is sent.
        if (paymentProviderUseCase.isLoading() || hasSavedViewModelState) return
        startLoading()
        flows.completions.emitUnit()
    }
}
