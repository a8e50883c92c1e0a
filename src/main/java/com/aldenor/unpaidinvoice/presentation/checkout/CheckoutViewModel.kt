/*
 * Drives the checkout screen that retries payment for one unpaid invoice. While the view is
 * resumed, each id pushed into invoiceIdSubject is looked up, and the invoice is stored and
 * rendered into the bindable date and cost fields. payUnpaidInvoice needs both a selected payment
 * detail and a loaded invoice before it retries the payment. Around the retry it toggles isLoading
 * and tracks the outcome. On success it navigates; on failure it emits a CheckoutError, opens
 * support, or navigates to the failed state.
 */
package com.aldenor.unpaidinvoice.presentation.checkout

import androidx.databinding.Bindable
import app.ui.BaseViewModel
import com.aldenor.shell.network.api.dto.ApiError
import app.errors.ApiErrorCode
import app.resources2.createBindableProperty
import unpaidinvoice.flow.PaymentState
import app.pricing.parse.toDateString
import app.idling.IdleType
import app.idling.IdlingResourceManager
import intercom.HelpSpace
import intercom.IntercomHelper
import intercom.IntercomTrackerContract
import intercom.IntercomTrackingSource
import app.logging.Logger
import app.navigation5.NavigationController
import com.jakewharton.rxrelay2.PublishRelay
import app.payment.PaymentMethodUseCase
import app.checkout.PaymentMethodWidgetViewModel
import purchase.Purchase
import app.resources.ResourceIds
import app.schedulers.SchedulerProvider
import app.payment.unpaid.PaymentRetryTracker
import app.payment.unpaid.UnpaidInvoiceException
import app.payment.unpaid.UnpaidInvoiceUseCase
import com.aldenor.app.BR

class CheckoutViewModel(
    private val unpaidInvoiceUseCase: UnpaidInvoiceUseCase,
    private val tracker: PaymentRetryTracker,
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val intercomHelper: IntercomHelper,
    private val intercomTrackerContract: IntercomTrackerContract,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {


    val paymentMethodComponent: PaymentMethodWidgetViewModel = PaymentMethodWidgetViewModel(paymentMethodUseCase, router, schedulerProvider)
    /**
     * The view subscribes to this relay to show error dialogs; PublishRelay does not replay, so an
     * error emitted while nothing is subscribed is lost.
     */
    val checkoutErrorSubject: PublishRelay<CheckoutError> = PublishRelay.create()
    /**
     * Set only by the lookup in onViewResumed; while it is null, payUnpaidInvoice stops after the
     * payment-detail check and does nothing.
     */
    private var unpaidInvoice: Purchase? = null

    @get:Bindable
    var isLoading: Boolean by createBindableProperty(false, BR.isLoading)

    @get:Bindable
    var invoiceDetail: String by createBindableProperty("", BR.invoiceDetail)

    @get:Bindable
    var cost: String by createBindableProperty("", BR.cost)

    /**
     * Ids accepted before onViewResumed subscribes are not seen, because the relay keeps no
     * earlier value.
     */
    val invoiceIdSubject: PublishRelay<String> = PublishRelay.create()

    override val componentViewModelList = listOf(paymentMethodComponent)

    /**
     * Tells the view which title and message resources to show and whether to offer support; in
     * emitCheckoutError only the retry-limit case sets contactSupport to true.
     */
    data class CheckoutError(
        val titleResId: Int,
        val messageResId: Int,
        val contactSupport: Boolean
    )

    override fun onViewResumed() {
        super.onViewResumed()
                // onErrorComplete inside flatMapMaybe turns a failed lookup into "no value", so
                // the error is logged and later ids still load instead of ending the stream; the
                // subscription is disposed on pause and rebuilt on every resume.
                invoiceIdSubject
                        .flatMapMaybe { invoiceId ->
                            unpaidInvoiceUseCase.findInvoiceById(invoiceId)
                                    .toMaybe()
                                    .doOnError { Logger.d(it) }
                                    .onErrorComplete()
                        }
                        .observeOn(schedulerProvider.mainThreadScheduler)
                        .subscribe {
                            unpaidInvoice = it.invoice
                            applyInvoiceDetails(it.invoice)
                            // Reported only after both bound fields are filled.
                            tierIdlingResourceManager.onIdle(IdleType.UnpaidInvoiceCheckoutLoaded)
                        }.disposeOnPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        intercomHelper.release()
    }

    fun payUnpaidInvoice() {
        // Checked first, so a missing payment detail shows an error even when no invoice has
        // loaded yet.
        if (!paymentMethodComponent.isPaymentDetailSelected()) {
            checkoutErrorSubject.accept(CheckoutError(
                    ResourceIds.errorTitle,
                    ResourceIds.errorMessage,
                    false
            ))
            return
        }

        unpaidInvoice?.let { invoice ->
            val countInvoices: Int = unpaidInvoiceUseCase.getInvoiceCount()
            isLoading = true
                    // Disposed on destroy rather than on pause, so a retry still in flight keeps
                    // running while the screen is paused.
                    unpaidInvoiceUseCase.retryPaymentForInvoice(invoice.id)
                            .observeOn(schedulerProvider.mainThreadScheduler)
                            .doFinally { isLoading = false }
                            .subscribe(
                                    {
                                        sendNavigationEvent(PaymentState.InvoiceSelected(invoice.id))
                                        trackPaymentMethod(true, countInvoices)
                                    },
                                    {
                                        Logger.d(it)
                                        trackPaymentMethod(false, countInvoices)
                                        // UnpaidInvoiceException goes to the support flow, an
                                        // ApiError is mapped by its code, and any other error gets
                                        // the generic dialog.
                                        if (it is UnpaidInvoiceException) {
                                            contactSupport()
                                        } else if (it is ApiError) {
                                            emitCheckoutError(it)
                                        } else {
                                            checkoutErrorSubject.accept(
                                                    CheckoutError(ResourceIds.genericErrorTitle, ResourceIds.genericErrorMessage, false)
                                            )
                                        }
                                    }
                            ).disposeOnDestroy()
        }
    }

    fun navigateBack() {
        sendNavigationEvent(PaymentState.Idle)
    }

    private fun emitCheckoutError(error: ApiError) {
        // Only the maximum-retry code yields the retry-limit dialog with a support option;
        // RetryUnpaidInvoiceFailed and unknown codes both fall back to the generic dialog.
        when (error.code) {
            ApiErrorCode.RetryUnpaidInvoiceFailed.code -> {
                checkoutErrorSubject.accept(
                        CheckoutError(ResourceIds.genericErrorTitle, ResourceIds.genericErrorMessage, false)
                )
            }
            ApiErrorCode.InvoiceReachedMaximumRetryLimit.code -> {
                checkoutErrorSubject.accept(
                        CheckoutError(ResourceIds.retryLimitTitle, ResourceIds.retryLimitMessage, true))
            }
            else -> {
                checkoutErrorSubject.accept(
                        CheckoutError(ResourceIds.genericErrorTitle, ResourceIds.genericErrorMessage, false)
                )
            }
        }
    }

    fun contactSupport() {
        // With unread support messages the messages open and are tracked as opened from
        // payment. Otherwise the flow moves to PaymentState.Failed.
        if (intercomHelper.hasUnreadMessages()) {
            intercomHelper.present(HelpSpace.MESSAGES)
            intercomTrackerContract.trackSource(IntercomTrackingSource.SOURCE_PAYMENT)
        } else {
            sendNavigationEvent(PaymentState.Failed)
        }
    }

    private fun applyInvoiceDetails(invoice: Purchase) {
        // The date is formatted through toDateString; the cost is used as given, already including
        // its currency.
        invoiceDetail = invoice.date.toDateString()
        cost = invoice.costWithCurrency
    }

    private fun trackPaymentMethod(paymentSuccess: Boolean, countUnpaidInvoice: Int) {
        // The selection is read when the result arrives, and nothing is tracked if no payment
        // detail is selected then.
        paymentMethodComponent.getSelectedPaymentDetail()?.let {
            if (paymentSuccess) {
                tracker.trackRetrySuccess(it, countUnpaidInvoice)
            } else {
                tracker.trackRetryFailure(it, countUnpaidInvoice)
            }
        }
    }
}
