package checkout.ui

import androidx.lifecycle.ViewModel
import app.checkout2.ValmeTroStateHolder
import app.coroutines.CoroutineDispatchers
import app.customer.CustomerUseCase
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.payment.contract.PaymentContract
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.tracking.DrateZoAnalyticsTracker
import domain.PaymentProviderUseCase
import featureflags.FeatureFlagUseCase
import linkedcards.LinkedCardsProvider
import network.DeviceIdentity
import payment.PreferredOneOffPaymentMethodUseCase
import valmetro.ValmeTroEvents

/**
 * The purchase checkout sheet's view model (CheckoutFragment), as valmetro.module builds it: the
 * checkout's order state holder, the payment methods of the selection dialog beside it, the payment
 * provider and device for the order's payment data, and the events it shares with the selection
 * dialog (twelfth). The sheet (checkout/ui/CheckoutFragment.kt) is still out, so it holds these
 * until its intents come in with it.
 */
class ValmeTroViewModel(
    val valmeTroStateHolder: ValmeTroStateHolder,
    val paymentMethodUseCase: PaymentMethodUseCase,
    val schedulerProvider: SchedulerProvider,
    val idlingResourceManager: IdlingResourceManager,
    val resourceProvider: ResourceProvider,
    val paymentTracker: DrateZoAnalyticsTracker,
    val paymentSelectionChannel: ValmeTroAnalytics,
    val router: NavigationController,
    val linkedCardsProvider: LinkedCardsProvider,
    val preferredOneOffPaymentMethodUseCase: PreferredOneOffPaymentMethodUseCase,
    val paymentProviderUseCase: PaymentProviderUseCase,
    val valmeTroEvents: ValmeTroEvents,
    val deviceIdentity: DeviceIdentity,
    val paymentContract: PaymentContract,
    val locationTextSource: LocationTextSource,
    val featureFlagUseCase: FeatureFlagUseCase,
    val customerUseCase: CustomerUseCase,
    val dispatchers: CoroutineDispatchers,
) : ViewModel()
