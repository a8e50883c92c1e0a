package registration

import account.UserAccountSource
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import domain.PaymentStateUseCase

/**
 * Bound in `paymentModule`; no file reads it yet. It holds what it is built with.
 */
class PaymentRegistrationModel(
    val paymentMethodUseCase: PaymentMethodUseCase,
    val userAccountSource: UserAccountSource,
    val registrationTracker: RegistrationTracker,
    val schedulerProvider: SchedulerProvider,
    val paymentStateUseCase: PaymentStateUseCase,
    val navigationController: NavigationController,
    val resourceProvider: ResourceProvider,
)
