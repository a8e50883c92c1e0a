/*
 * Screen state that starts loading, with default UI state.
 */
package shop.list

data class ShopListState(
    val isLoading: Boolean = true,
    val uiState: ShopListUiState = ShopListUiState()
)
