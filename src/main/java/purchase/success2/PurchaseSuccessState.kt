/*
 * Holds what the fragment renders: optional content plus a pending effect, both null initially.
 */
package purchase.success2

data class PurchaseSuccessState(
    val uiState: PurchaseSuccessUiState? = null,
    val event: PurchaseSuccessEffect? = null,
)
