/*
 * Turns the price label event into a full UI state whose two button handlers navigate to the
 * wallet or ride destination.
 */
package purchase.success

import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel
import app.wallet.WalletDestination
import lt.RideDestination
import routes.BackStackMode

internal class PurchaseSuccessViewModel(
  private val router: NavigationController
) : BaseUdfViewModel<PurchaseSuccessEvent, PurchaseSuccessState>(PurchaseSuccessState()) {

  override val screenName: String = "PurchaseSuccessViewModel"

  /** The screen sends its events from outside. */
  public override fun sendEvent(event: PurchaseSuccessEvent) = super.sendEvent(event)

  override fun handleViewEvent(event: PurchaseSuccessEvent) {
    when (event) {
      is PurchaseSuccessEvent.PriceLabel -> setPriceLabel(event.priceLabel)
    }
  }

  /**
   * Replaces the whole state on each call, so a later label overwrites an earlier one. The
   * handlers run only on click, and each navigates through router with the same BackStackMode.
   */
  internal fun setPriceLabel(priceLabel: String) {
    updateState {
      PurchaseSuccessState(
        uiState = PurchaseSuccessUiState(
          priceLabel = priceLabel,
          onGoToWalletClick = { router.navigateTo(WalletDestination(), cacheStrategy = BackStackMode.BACK_ON_LAST_INSTANCE_AND_CLEAR_BACKSTACK) },
          onStartRideClick = { router.navigateTo(RideDestination(), cacheStrategy = BackStackMode.BACK_ON_LAST_INSTANCE_AND_CLEAR_BACKSTACK) },
        )
      )
    }
  }
}
