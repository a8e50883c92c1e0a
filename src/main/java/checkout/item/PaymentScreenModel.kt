/*
 * Holds state for a data-binding layout: an observable item list and four visibility flags,
 * starting empty and false, plus three click handlers. The constructor only keeps its
 * collaborators as public properties. The only one this class's own code calls is the navigation
 * controller, from the navigation click.
 */
package checkout.item

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.payment.cache.PaymentCache
import app.payment.contract.PaymentContract
import app.payment.usecase.CheckoutConfig
import app.payment.usecase.WalletPaymentUseCase
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.tracking.DrateZoAnalyticsTracker
import app.ui.BaseViewModel
import coordinator.PaymentCoordinator
import coordinator.PaymentCoordinatorState
import domain.PaymentDetailsUseCase
import domain.PaymentProviderUseCase
import events.PaymentEventTracker
import features.FeatureChecker
import payment.GetPaymentOptionsUseCase
import payment.HasPaymentMethodUseCase
import store.SessionStore
import summary.PaymentSummaryPresenter

/**
 * The payment screen's model (bound in `paymentModule`, a factory of 21 collaborators), with the members
 * that `app.ui.binding.MainScreenBinding` reads and calls; nothing opens that screen yet. The navigation
 * icon goes back; no file says what the action and container clicks do, so they do nothing.
 */
internal class PaymentScreenModel(
    val navigationController: NavigationController,
    val paymentCoordinator: PaymentCoordinator,
    val paymentCoordinatorState: PaymentCoordinatorState,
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
    val paymentSummaryPresenter: PaymentSummaryPresenter,
    val featureChecker: FeatureChecker,
    val schedulerProvider: SchedulerProvider,
    val resourceProvider: ResourceProvider,
    val localPaymentTypeMapper: app.payment.state.LocalPaymentTypeMapper,
    val paymentCardSource: card.PaymentCardSource,
) : BaseViewModel() {
    /**
     * An ObservableArrayList tells bound list views about each insertion and removal. Nothing in
     * this class adds items, so the list stays empty unless a caller fills it.
     */
    val items: ObservableList<SelectableItem> = ObservableArrayList()
    /**
     * These flags are plain properties with no change notification: a binding sees the value it
     * reads when it evaluates, and a later assignment alone does not refresh the layout.
     */
    var isActionVisible = false
    var isTitleVisible = false
    var isActionButtonVisible = false
    var isBottomInfoVisible = false

    fun onActionClick() {}

    /**
     * Goes back one level on the navigation controller; no state of this model changes.
     */
    fun onNavigationClick() {
        navigationController.navigateUp()
    }

    fun onContainerClick() {}
}
