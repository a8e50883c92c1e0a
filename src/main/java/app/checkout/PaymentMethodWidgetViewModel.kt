/*
 * Holds the payment-method widget's state, which starts as Idle and is refreshed from the first
 * available payment method each time the view resumes. The result is observed on the main thread
 * and written to a bindable state property. A found method becomes Selected, while an error or a
 * completion without a value both reset the state to Idle.
 */
package app.checkout

import com.aldenor.app.BR
import app.logging.Logger
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import payment3.PaymentDetail
import app.resources2.createBindableProperty
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import payment.destination.PaymentDestination

class PaymentMethodWidgetViewModel(
    private val paymentMethodUseCase: PaymentMethodUseCase,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    sealed class State {
        object Idle : State()
        class Selected(val paymentDetail: PaymentDetail) : State()
    }

    var state: State by createBindableProperty(State.Idle, BR.state)

    override fun onViewResumed() {
        super.onViewResumed()
        // This lookup runs again on every resume, so a payment method added elsewhere appears when
        // the user returns to this screen.
        paymentMethodUseCase.findFirstAvailablePaymentMethod()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { state = State.Selected(it) },
                {
                    state = State.Idle
                    Logger.d(it)
                },
                { state = State.Idle }
            ).disposeOnPause()
    }

    /**
     * This is null whenever the state is Idle, including before the first lookup has produced a
     * result.
     */
    fun getSelectedPaymentDetail() = (state as? State.Selected)?.paymentDetail

    fun isPaymentDetailSelected() = state is State.Selected

    fun openAddPaymentMethod() {
        router.navigateTo(PaymentDestination.PaymentMethodSelectorDestination())
    }
}
