package com.aldenor.unpaidinvoice.presentation.checkout

import androidx.databinding.Bindable
import app.ui.BaseViewModel
import com.aldenor.shell.network.api.dto.ApiError
import app.errors.ApiErrorCode
import extensions.bindable
import unpaidinvoice.flow.PaymentState
import formatting.toDateString
import app.idling.IdleType
import app.idling.IdlingResourceManager
import intercom.IntercomHelper
import intercom.IntercomSource
import intercom.IntercomTrackerContract
import intercom.VehicleScreen
import logging.Logger
import app.navigation5.NavigationController
import nh.c_2
import paymentmethod.PaymentMethodUseCase
import app.checkout.PaymentMethodWidgetViewModel
import purchase.Purchase
import app.resources.ResourceIds
import app.schedulers.SchedulerProvider
import app.payment.unpaid.PaymentRetryTracker
import app.payment.unpaid.UnpaidInvoiceException
import app.payment.unpaid.UnpaidInvoiceUseCase
import com.aldenor.app.BR

/**
 * Drives checkout of one unpaid invoice: loads its details from invoiceIdSubject, retries payment
 * and maps failures to CheckoutError or support navigation.
 */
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
    val checkoutErrorSubject: c_2<CheckoutError> = c_2.f()
    /**
     * Set only by the invoiceIdSubject subscription; payUnpaidInvoice does nothing while it is
     * null.
     */
    private var unpaidInvoice: Purchase? = null

    @get:Bindable
    var isLoading by bindable(false, BR.isLoading)

    @get:Bindable
    var invoiceDetail by bindable("", BR.invoiceDetail)

    @get:Bindable
    var cost by bindable("", BR.cost)

    val invoiceIdSubject: c_2<String> = c_2.f()

    override val componentViewModelList = listOf(paymentMethodComponent)

    data class CheckoutError(
        val titleResId: Int,
        val messageResId: Int,
        val contactSupport: Boolean
    )

    override fun onViewResumed() {
        super.onViewResumed()
        // Active only between resume and pause, so ids pushed while paused are not loaded. Each id
        // fetches its details.
        disposeOnPause(
                invoiceIdSubject
                        .flatMapSingle { invoiceId ->
                            unpaidInvoiceUseCase.getInvoiceDetail(invoiceId)
                        }
                        .observeOn(schedulerProvider.mainThreadScheduler())
                        .subscribe {
                            unpaidInvoice = it.invoice
                            applyInvoiceDetails(it.invoice)
                            // Signalled only after the bindable fields hold the new invoice.
                            tierIdlingResourceManager.onIdle(IdleType.UnpaidInvoiceCheckoutLoaded)
                        }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        intercomHelper.unregisterListener()
    }

    fun payUnpaidInvoice() {
        if (!paymentMethodComponent.isPaymentDetailSelected()) {
            checkoutErrorSubject.accept(CheckoutError(
                    ResourceIds.errorTitle,
                    ResourceIds.errorMessage,
                    false
            ))
            // No payment request is made without a selected payment method.
            return
        }

        unpaidInvoice?.let { invoice ->
            val countInvoices: Int = unpaidInvoiceUseCase.getInvoiceCount()
            isLoading = true
            disposeOnPause(
                    unpaidInvoiceUseCase.retryPaymentForInvoice(invoice.id)
                            .z(schedulerProvider.mainThreadScheduler())
                            .o { isLoading = false }
                            .subscribe(
                                    {
                                        sendNavigationEvent(PaymentState.InvoiceSelected(invoice.id))
                                        trackPaymentMethod(true, countInvoices)
                                    },
                                    {
                                        Logger.d(it)
                                        trackPaymentMethod(false, countInvoices)
                                        // An UnpaidInvoiceException goes to support instead of an
                                        // error dialog. An ApiError is mapped by its code.
                                        // Anything else gets the generic error.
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
                            )
            )
        }
    }

    fun navigateBack() {
        sendNavigationEvent(PaymentState.Idle)
    }

    /**
     * Only the retry-limit code asks the view to offer contact with support.
     * RetryUnpaidInvoiceFailed and unknown codes show the same generic error.
     */
    private fun emitCheckoutError(error: ApiError) {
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
        // With a pending Intercom notification the inbox opens and is tracked as shown from
        // payment. Otherwise the flow moves to PaymentState.Failed.
        if (intercomHelper.hasNotification()) {
            intercomHelper.openInbox()
            intercomHelper.openNotificationFrom(VehicleScreen.HOME)
            intercomTrackerContract.trackInboxScreenShown(IntercomSource.SOURCE_PAYMENT)
        } else {
            sendNavigationEvent(PaymentState.Failed)
        }
    }

    private fun applyInvoiceDetails(invoice: Purchase) {
        // invoiceDetail holds the invoice date as text, not a description.
        invoiceDetail = invoice.date.toDateString()
        cost = invoice.costWithCurrency
    }

    private fun trackPaymentMethod(paymentSuccess: Boolean, countUnpaidInvoice: Int) {
        // Nothing is tracked when no payment detail is selected at completion time.
        paymentMethodComponent.selectedPaymentDetail?.let {
            if (paymentSuccess) {
                tracker.trackRetrySuccess(it, countUnpaidInvoice)
            } else {
                tracker.trackRetryFailure(it, countUnpaidInvoice)
            }
        }
    }
}
