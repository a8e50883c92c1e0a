/*
 * Holds the screen state; uiState stays null until a price label arrives.
 */
package purchase.success

internal data class PurchaseSuccessState(
  val uiState: PurchaseSuccessUiState? = null
)
