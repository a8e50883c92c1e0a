/*
 * Either Loading or savings content with a click lambda; different lambda instances make otherwise
 * equal states unequal.
 */
package app.article

sealed interface ShopState {
    data object Loading : ShopState
    data class ShopCostSavingWithContent(
        val title: String,
        val content: String,
        val rideCount: Int,
        val buttonText: String,
        val onButtonClick: () -> Unit
    ) : ShopState
}
