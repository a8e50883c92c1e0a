/*
 * Carries the displayed price label and the two button click handlers.
 */
package purchase.success

data class PurchaseSuccessUiState(
  val priceLabel: String,
  val onGoToWalletClick: () -> Unit,
  val onStartRideClick: () -> Unit,
)
