/*
 * Builds the account and settings menu and routes its clicks to navigation and tracking. When the
 * view is created it works out whether document verification should be offered and whether the
 * customer's email is verified. It then builds the item list on the main thread and assigns it to
 * listItems. Some clicks, such as the payment item and the tier item, first read the customer's
 * registration stage and choose a destination from it. Subscriptions are tied to disposeOnPause,
 * and errors in them are only logged through PresenterErrorHandler.
 */
package accountsettings

import account.navigation.AccountNavigation
import menu.actions.AttentionActionItem
import menu.actions.CustomerActionItem
import menu.actions.CustomerInfoActionItem
import menu.actions.CustomerSupportItem
import menu.actions.PrimaryActionItem
import menu.actions.SecondaryActionItem
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.Vehicle
import app.customer.CustomerUseCase
import customerinfo.CustomerInfoDestination
import deeplink.DeepLinkRepository
import defaults.DefaultProvider
import verification.DocumentVerificationDestination
import io.reactivex.Single
import contract.LegacyContract
import destinations.NewFlowDestination
import app.logging.Logger
import app.menu.MenuItem
import app.menu.MenuItemsController
import app.navigation5.NavigationController
import payment.destination.PaymentDestination
import app.resources.ResourceIds
import app.result.observeOnMain
import app.result.subscribeOnIo
import app.result.subscribeSingleSource
import app.schedulers.SchedulerProvider
import app.ui.defaults.NoOpProvider
import tracking.Tracker
import vehicle.VehicleRepository
import document.verification.DocumentVerificationStartConfig

class AccountAndSettingsPresenter(
  private val customerUseCase: CustomerUseCase,
  private val tracker: Tracker,
  private val deeplinkRepository: DeepLinkRepository,
  private val router: NavigationController,
  val schedulerProvider: SchedulerProvider,
  private val documentVerificationUseCase: VehicleRepository,
  private val legacyContract: LegacyContract
) : MenuItemsController() {

  val tag: Int = ResourceIds.accountAndSettings

  override fun refreshItems() {
    router.popBackStack()
  }

  /**
   * Customers at the PaymentMethodMissing or HasPaymentMethod stage go to DefaultProvider with the
   * flag true; any other stage goes to a new NewFlowDestination.
   */
  private fun navigateToMyTier() {
    customerUseCase.customerStatus
      .subscribeOn(schedulerProvider.ioScheduler)
      .observeOn(schedulerProvider.mainThreadScheduler)
      .subscribe({
        when (it) {
          CustomerUseCase.RegistrationStage.PaymentMethodMissing,
          CustomerUseCase.RegistrationStage.HasPaymentMethod -> {
            router.navigateTo(DefaultProvider, true)
          }
          else -> router.navigateTo(NewFlowDestination())
        }
      }, { PresenterErrorHandler(it) })
      .disposeOnPause()
  }

  /**
   * Items are added in a fixed order: attention, customer info, support and payment, then the
   * optional document verification and tier items. The attention item is flagged when the email is
   * not verified.
   */
  private fun buildMenu(isEmailVerified: Boolean, isDocumentVerificationEnabled: Boolean) {
    val items: MutableList<MenuItem> = mutableListOf()
    items.addNavigationItem(
      AttentionActionItem(
        isAttentionRequired = !isEmailVerified,
        onClick = {
          sendNavigationEvent(AccountNavigation.AccountDetails())
        }
      )
    )
    items.addNavigationItem(
      CustomerInfoActionItem(
        customerUseCase = customerUseCase,
        onClick = {
          tracker.trackCustomerInfoClicked()
          router.navigateTo(CustomerInfoDestination)
        }
      )
    )
    items.addNavigationItem(
      CustomerSupportItem(
        customerUseCase = customerUseCase,
        onClick = {
          tracker.trackSupportClicked()
          router.navigateTo(NoOpProvider)
        }
      )
    )
    // The payment click uses the same stage split as navigateToMyTier. Customers at either payment
    // stage open the registered payment method screen and a settings screen view is tracked;
    // others go to the new flow.
    items.addNavigationItem(
      SecondaryActionItem(
        onClick = {
          customerUseCase.customerStatus
            .subscribeOnIo()
            .observeOnMain()
            .subscribe({ it ->
              if (it == CustomerUseCase.RegistrationStage.PaymentMethodMissing||
                it == CustomerUseCase.RegistrationStage.HasPaymentMethod) {
                router.navigateTo(PaymentDestination.RegisteredPaymentMethodDestination)
                tracker.trackScreen("settings")
              } else {
                router.navigateTo(NewFlowDestination())
              }
            }, { PresenterErrorHandler(it) }).disposeOnPause()
        }
      )
    )
    if (isDocumentVerificationEnabled) {
      items.addNavigationItem(
        CustomerActionItem(
          customerUseCase = customerUseCase,
          onClick = {
            router.navigateTo(
              DocumentVerificationDestination(
                "AccountAndSettingsScope",
                DocumentVerificationStartConfig(
                  DocumentType.DRIVERS_LICENSE,
                  Vehicle.Type.SCOOTER,
                  false
                )
              )
            )
          }
        )
      )
    }

    // The tier item appears only when the legacy contract enables the area.
    if (legacyContract.isMyAreaEnabled()){
      items.addNavigationItem(
        PrimaryActionItem(
          onClick = ::navigateToMyTier
        )
      )
    }
    listItems = items
  }

  override fun onViewCreated() {
    super.onViewCreated()
    // Single.just calls isAvailable() immediately on the calling thread; only the map below runs
    // on the io scheduler.
    val documentVerificationAvailability: Single<Boolean> =
      Single.just(documentVerificationUseCase.isAvailable())

    // Falls back to isEnabled() when the feature is unavailable. With isAvailable false and
    // isEnabled true the result is true; with isAvailable true it is true without consulting
    // isEnabled. An error thrown inside map yields false.
    val showDocumentVerification: Single<Boolean> =
      documentVerificationAvailability.map { isEnabled ->
        if (!isEnabled) {
          documentVerificationUseCase.isEnabled()
        } else {
          isEnabled
        }
      }.onErrorReturnItem(false)

    // A missing customer counts as unverified, so the attention item is flagged.
    val isEmailVerified = customerUseCase.getCustomer()?.isEmailVerified ?: false

    showDocumentVerification
      .subscribeOn(schedulerProvider.ioScheduler)
      .observeOn(schedulerProvider.mainThreadScheduler)
      .subscribeSingleSource(
        onSuccess = { buildMenu(isEmailVerified, it) }
      )
      .disposeOnPause()

    // Clears the account-details deep-link flag each time the view is created.
    deeplinkRepository.accountDetailsDeepLink = false
  }

  private object PresenterErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Logger.d(error)
  }
}
