package overview

import androidx.lifecycle.ViewModel
import app.payment.PaymentMethodUseCase
import app.schedulers.SchedulerProvider

/**
 * Bound in `paymentModule` as a view model; no screen takes it yet. It holds what it is built with.
 */
class PaymentOverviewViewModel(
    val paymentMethodUseCase: PaymentMethodUseCase,
    val schedulerProvider: SchedulerProvider,
) : ViewModel()
