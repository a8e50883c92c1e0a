/*
 * Resolves a payment method from an id and deletes it, publishing a loading flag and one-shot view
 * effects. Ids pushed onto deleteRequests are matched against the full payment list by
 * observeDeleteRequests, and a match is stored in the bindable paymentDetail. deletePaymentMethod
 * then deletes that stored method and raises loadingSubject while the call runs. On the result it
 * records analytics and emits DeleteSucceeded or ShowErrorMessage on effects. Every subscription
 * is created in onViewResumed, so ids must be pushed after a resume, because a PublishRelay drops
 * values sent while it has no subscriber.
 */
package payment.removal

import app.payment.analytics.PaymentAnalyticsContract
import androidx.annotation.StringRes
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Maybe
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.shell.network.api.dto.ApiError
import app.errors.ApiErrorCode
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import app.logging.Logger
import payment3.PaymentDetail
import app.resources.ResourceIds
import app.result.observeOnMain
import app.result.subscribeSingle
import app.payment.PaymentMethodUseCase
import app.ui.BaseViewModel

internal class ButtonScreenModel(
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val paymentTracker: PaymentAnalyticsContract,
) : BaseViewModel() {
    /**
     * Starts as a placeholder with a blank id, so deletePaymentMethod does nothing until a lookup
     * replaces it.
     */
    var paymentDetail: PaymentDetail by createBindableProperty(
        PaymentDetail("", "Unknown", PaymentDetail.Brand.Unknown, false),
        BR.paymentDetail,
    )
    var isLoading: Boolean by createBindableProperty(false, BR.loading)
    private val paymentIdSubject = PublishRelay.create<String>()
    private val deletionCompletedSubject = PublishRelay.create<Unit>()

    private val effectSubject = PublishRelay.create<ViewEffect>()

    val deleteRequests: PublishRelay<String> get() = paymentIdSubject
    val deletionCompleted: PublishRelay<Unit> get() = deletionCompletedSubject

    /**
     * A BehaviorRelay replays its latest value, so subscribers added on each resume (here and in
     * the dialog) get the current loading state at once, starting from false.
     */
    val loadingSubject = BehaviorRelay.createDefault(false)
    val effects: PublishRelay<ViewEffect> get() = effectSubject

    /**
     * Emits on deletionCompleted, and the dialog dismisses itself whenever it observes an
     * emission.
     */
    fun resetDeletionCompleted() {
        deletionCompletedSubject.emitUnit()
    }

    fun deletePaymentMethod() {
        // Captured once so both result handlers report the brand of the method actually requested,
        // even if paymentDetail is replaced before the call ends.
        val paymentMethodToDelete = paymentDetail

        // A blank id means no method has been resolved yet, so nothing is sent and loading stays
        // false.
        if (paymentMethodToDelete.id.isNotBlank()) {
            loadingSubject.accept(true)
            // doFinally runs after both success and error, so the loading flag is always cleared
            // once the call ends.
            val completable = paymentMethodUseCase
                .deletePaymentMethod(paymentMethodId = paymentMethodToDelete.id)
                .observeOnMain()
                .doFinally { hideLoading() }

            completable.subscribe(
                {
                    onDeleteSucceeded(paymentMethodToDelete)
                },
                { t: Throwable ->
                    Logger.d(t)
                    paymentTracker.trackPaymentMethodDeletionFailed(
                        brand = paymentMethodToDelete.brand,
                        errorCode = t.errorCodeOf()
                    )
                    effectSubject.accept(ViewEffect.ShowErrorMessage(t.mapErrorMessage()))
                }
            ).disposeOnPause()
        }
    }

    fun observeDeleteRequests() {
        // Each id triggers a fresh fetch of the whole list. flatMapMaybe lets overlapping lookups
        // finish out of order, and the last to finish wins.
        paymentIdSubject
            .flatMapMaybe { receivedId ->
                paymentMethodUseCase.getPaymentDetails().flatMapMaybe { paymentMethodList ->
                    Maybe.fromCallable<PaymentDetail> { paymentMethodList.firstOrNull { it.id == receivedId } }
                }
            }
            .subscribeSingle { paymentMethodToDelete ->
                // If we couldn't find a payment method here, leave the current one unchanged.
                if (paymentMethodToDelete != null) paymentDetail = paymentMethodToDelete
            }
            .disposeOnPause()
    }

    /**
     * Only two ApiError codes get specific text. For example, an ApiError whose code is
     * PaymentDeletionFailedUnpaidInvoices gives the unpaid-invoices message. Any other ApiError
     * code, or a throwable that is not an ApiError, gives the general message.
     */
    private fun Throwable.mapErrorMessage(): Int {
        return if (this is ApiError) {
            when (code) {
                ApiErrorCode.PaymentDeletionFailedOngoingRide.code -> {
                    ResourceIds.payment_delete_error_ongoing_ride
                }
                ApiErrorCode.PaymentDeletionFailedUnpaidInvoices.code -> {
                    ResourceIds.payment_delete_error_unpaid_invoices
                }
                else -> ResourceIds.payment_delete_error_general
            }
        } else {
            ResourceIds.payment_delete_error_general
        }
    }

    /**
     * An ApiError passes its own code to analytics, and any other throwable reports one fixed
     * general-error code.
     */
    private fun Throwable.errorCodeOf(): String {
        return if (this is ApiError) {
            code
        } else {
            "PaymentDeletionFailedGeneralError"
        }
    }

    private fun hideLoading() {
        loadingSubject.accept(false)
    }

    private fun onDeleteSucceeded(paymentMethodDeleted: PaymentDetail) {
        paymentTracker.trackPaymentMethodDeleted(
            brand = paymentMethodDeleted.brand,
        )

        effectSubject.accept(ViewEffect.DeleteSucceeded)
    }

    /**
     * One-shot events pushed through effects, which the dialog turns into alert dialogs.
     */
    sealed class ViewEffect {
        object DeleteSucceeded : ViewEffect()
        class ShowErrorMessage(@StringRes val messageRes: Int) : ViewEffect()
    }

    override fun onViewResumed() {
        super.onViewResumed()

        observeDeleteRequests()
        // Mirrors the relay into the bindable isLoading so the bound layout follows the loading
        // state.
        loadingSubject.subscribeSingle { isLoading = it }.disposeOnPause()
    }
}
