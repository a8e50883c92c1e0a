/*
 * Screen state that starts as loading, with no ShopState.
 */
package shop

data class ShopHomeScreenState(
    val isLoading: Boolean = true,
    val uiState: ShopState? = null
)
