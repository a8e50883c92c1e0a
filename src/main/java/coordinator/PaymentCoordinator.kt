package coordinator

import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.payment.cache.PaymentCache
import app.payment.contract.PaymentContract
import app.payment.usecase.CheckoutConfig
import app.payment.usecase.WalletPaymentUseCase
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.tracking.DrateZoAnalyticsTracker
import domain.PaymentDetailsUseCase
import domain.PaymentProviderUseCase
import events.PaymentEventTracker
import features.FeatureChecker
import payment.GetPaymentOptionsUseCase
import payment.HasPaymentMethodUseCase
import store.SessionStore

/**
 * Bound in `paymentModule` (a factory, its 17 collaborators from the payment graph); no file reads it
 * yet. It holds what it is built with.
 */
class PaymentCoordinator(
    val state: PaymentCoordinatorState,
    val paymentMethodUseCase: PaymentMethodUseCase,
    val paymentProviderUseCase: PaymentProviderUseCase,
    val paymentDetailsUseCase: PaymentDetailsUseCase,
    val hasPaymentMethodUseCase: HasPaymentMethodUseCase,
    val paymentOptionsUseCase: GetPaymentOptionsUseCase,
    val checkoutConfig: CheckoutConfig,
    val walletPaymentUseCase: WalletPaymentUseCase,
    val paymentCache: PaymentCache,
    val sessionStore: SessionStore,
    val paymentContract: PaymentContract,
    val paymentTracker: DrateZoAnalyticsTracker,
    val paymentEventTracker: PaymentEventTracker,
    val featureChecker: FeatureChecker,
    val navigationController: NavigationController,
    val schedulerProvider: SchedulerProvider,
    val resourceProvider: ResourceProvider,
)
