package shop.list

/**
 * Loading starts true, so the initial state shows loading before any items exist.
 */
internal data class ShopListState(
    val isLoading: Boolean = true,
    val uiState: ShopListUiState = ShopListUiState()
)
