/*
 * Drives the payment authorization step before a rental, either by confirming an invoice or by
 * reserving a ride after a Stripe pre-authorization. authorize() fetches a URL and emits it on
 * output.authUrls. The view reports the Stripe outcome on input.stripeResult, and onViewCreated
 * routes it to authorizeInvoice or handleStripeResult according to authState. Success emits the
 * rental type on output.rentalTypes, and failures signal output.paymentErrors. onViewCreated must
 * run before results arrive, because the publish relays do not replay missed events.
 */
package com.aldenor.app.ui.map.paymentauth

import androidx.databinding.Bindable
import app.resources2.createBindableProperty
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.app.BR
import com.aldenor.app.ui.map.VehicleCardViewModel.RentalType
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel.StripeResult.Authenticated
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel.StripeResult.Cancelled
import com.aldenor.app.usecase.Invoice
import com.aldenor.app.usecase.InvoiceToConfirm
import com.aldenor.app.usecase.InvoiceUseCase
import com.aldenor.app.usecase.RideUseCase
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseViewModel
import com.aldenor.ui.util.emit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaymentAuthViewModel(
    private val invoiceUseCase: InvoiceUseCase,
    private val rideUseCase: RideUseCase
) : BaseViewModel() {

    /**
     * Set only when getInvoice succeeds. authorizeInvoice needs it to confirm, and a retry in
     * AuthorizeInvoiceFailed reuses its authUrl.
     */
    private var currentInvoice: Invoice? = null

    @get:Bindable
    var authState: PaymentAuthState = PaymentAuthState.AuthorizeInvoice
        set(value) {
            // Bindings are notified only on a real change, but the flag reset below runs on every
            // set of a failed state. For example, setting AuthorizeInvoiceFailed twice still
            // clears both flags.
            if (value != field) {
                field = value
                notifyPropertyChanged(com.aldenor.app.BR.authState)
            }

            if (value == PaymentAuthState.AuthorizeInvoiceFailed || value == PaymentAuthState.PreAuthorizationFailed) {
                isAuthLoading = false
                isAuthSuccess = false
            }
        }

    @get:Bindable
    var isAuthLoading by createBindableProperty(false, BR.authLoading)

    @get:Bindable
    var isAuthSuccess by createBindableProperty(false, BR.authSuccess)

    val input: PaymentAuthInput = PaymentAuthInputImpl()
    val output: PaymentAuthOutput = PaymentAuthOutputImpl()

    fun authorize() {
        // After a success, further calls do nothing, so a repeated tap cannot start a second flow.
        if (isAuthSuccess) return
        isAuthLoading = true

        when (authState) {
            // Retry path: reuse the cached invoice's authUrl. With no cached invoice there is
            // nothing to retry, so a payment error is signalled instead.
            PaymentAuthState.AuthorizeInvoiceFailed -> currentInvoice?.let {
                output.authUrls.accept(it.authUrl)
            } ?: output.paymentErrors.emit()

            PaymentAuthState.AuthorizeInvoice -> {
                // The three callbacks are success, error and completion. Completion without a
                // value means there is no invoice to authorize.
                val disposable = invoiceUseCase.getInvoice()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            output.authUrls.accept(it.authUrl)
                            currentInvoice = it
                        },
                        {
                            timber.log.Timber.d(it)
                            output.paymentErrors.emit()
                        },
                        {
                            // No invoice was returned: report it to Crashlytics and continue with the rental
                            FirebaseCrashlytics.getInstance().recordException(NoInvoiceToAuthFound())
                            // Marking success also makes later authorize() calls return early.
                            isAuthLoading = false
                            isAuthSuccess = true
                            output.rentalTypes.accept(getCurrentRental())
                        }
                    )

                disposeOnPause(disposable)
            }

            // Both pre-authorization states fetch a fresh URL on each call, and nothing is cached.
            PaymentAuthState.PreAuthorization, PaymentAuthState.PreAuthorizationFailed -> {
                val disposable = rideUseCase.getPreAuthPaymentUrl()
                    .subscribe(
                        {
                            output.authUrls.accept(it)
                        },
                        {
                            timber.log.Timber.d(it)
                            output.paymentErrors.emit()
                        }
                    )

                disposeOnPause(disposable)
            }
        }
    }

    fun showGenericError() {
        output.genericErrors.emit()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        val stripeResultDisposable = input.stripeResult
            .subscribe {
                // Any Stripe result ends loading, and the success or failure flags are then set
                // per case.
                isAuthLoading = false

                when (it) {
                    is Authenticated -> {
                        isAuthSuccess = true

                        // The state family picks the follow-up: invoice states confirm the
                        // invoice, and pre-authorization states reserve the ride.
                        when (authState) {
                            PaymentAuthState.AuthorizeInvoice, PaymentAuthState.AuthorizeInvoiceFailed -> {
                                authorizeInvoice(it)
                            }
                            PaymentAuthState.PreAuthorization, PaymentAuthState.PreAuthorizationFailed -> {
                                handleStripeResult(it)
                            }
                        }
                    }
                    Cancelled -> {
                        // A cancel moves to the failed state of the current family, so
                        // AuthorizeInvoice becomes AuthorizeInvoiceFailed and the setter clears
                        // both flags. This when is an expression, so the four listed states cover
                        // every PaymentAuthState.
                        authState = when (authState) {
                            PaymentAuthState.AuthorizeInvoice, PaymentAuthState.AuthorizeInvoiceFailed ->
                                PaymentAuthState.AuthorizeInvoiceFailed
                            PaymentAuthState.PreAuthorization, PaymentAuthState.PreAuthorizationFailed ->
                                PaymentAuthState.PreAuthorizationFailed
                        }
                    }
                }
            }
        disposeOnDestroy(stripeResultDisposable)

        val paymentAuthErrorDisposable = input.paymentAuthError
            .subscribe {
                // Lets the view set the state directly, and the setter applies the same flag reset
                // for failed states.
                authState = it

                AnalyticsTracker.track(AnalyticsEvent.PaymentAuthLoaded)
            }
        disposeOnDestroy(paymentAuthErrorDisposable)
    }

    /**
     * The relay is created with Standard as its default, so this normally returns the last
     * accepted type.
     */
    private fun getCurrentRental(): RentalType =
        input.rentalType.value ?: RentalType.Standard

    /**
     * Confirms the cached invoice with the Stripe secret, then lets the rental continue. Setting
     * AuthorizeInvoice first clears a previous failure. With no secret or no cached invoice,
     * confirmation is skipped and the rental type is emitted at once.
     */
    fun authorizeInvoice(result: Authenticated) {
        authState = PaymentAuthState.AuthorizeInvoice

        val invoice = currentInvoice

        if (result.clientSecret == null || invoice == null) {
            output.rentalTypes.accept(getCurrentRental())
            return
        }

        val disposable = invoiceUseCase
            .confirmInvoice(
                InvoiceToConfirm(
                    stripeAccount = invoice.stripeAccount,
                    invoiceId = invoice.invoiceId,
                    paymentToken = result.clientSecret
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { output.rentalTypes.accept(getCurrentRental()) },
                {
                    timber.log.Timber.d(it)
                    // The failed state clears the flags, so authorize() can retry with the cached
                    // invoice's URL.
                    authState = PaymentAuthState.AuthorizeInvoiceFailed
                    output.paymentErrors.emit()
                }
            )
        disposeOnPause(disposable)
    }

    /**
     * Reserves the ride with the client secret under the stripe_sca method, then emits the rental
     * type. A null secret yields only a payment error.
     */
    private fun handleStripeResult(it: Authenticated) {
        authState = PaymentAuthState.PreAuthorization

        it.clientSecret?.let {
            val disposable = rideUseCase
                .rideReserve("stripe_sca", it)
                .subscribe(
                    { output.rentalTypes.accept(getCurrentRental()) },
                    { error ->
                        timber.log.Timber.d(error)
                        // The failed state clears the flags, and the next authorize() fetches a
                        // new pre-auth URL.
                        authState = PaymentAuthState.PreAuthorizationFailed
                        output.paymentErrors.emit()
                    }
                )
            disposeOnPause(disposable)
        } ?: output.paymentErrors.emit()
    }

    /**
     * Events from the view. rentalType is the rental to continue with, paymentAuthError sets
     * authState, and stripeResult carries the Stripe outcome.
     */
    interface PaymentAuthInput {
        val rentalType: BehaviorRelay<RentalType>
        val paymentAuthError: PublishRelay<PaymentAuthState>
        val stripeResult: PublishRelay<StripeResult>
    }

    interface PaymentAuthOutput {
        val authUrls: PublishRelay<String>
        val rentalTypes: PublishRelay<RentalType>
        val genericErrors: PublishRelay<Unit>
        val paymentErrors: PublishRelay<Unit>
    }

    /**
     * Cancelled sends the flow to a failed state, and Authenticated carries a client secret that
     * may be null.
     */
    sealed class StripeResult {
        object Cancelled : StripeResult()
        class Authenticated(val clientSecret: String?) : StripeResult()
    }

    /**
     * Recorded to Crashlytics when getInvoice completes without an invoice, and never thrown.
     */
    class NoInvoiceToAuthFound : RuntimeException()
}
