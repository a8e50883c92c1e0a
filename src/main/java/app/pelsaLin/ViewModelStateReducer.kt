/*
 * Reducer that rebuilds the list items from the given shop articles through the view model.
 */
package app.pelsaLin

import app.article.ShopArticlesData

internal class ViewModelStateReducer(
    private val viewModel: PelsaLinViewModel,
    private val shopArticlesData: ShopArticlesData,
) : (PelsaLinListState) -> PelsaLinListState {

    override fun invoke(state: PelsaLinListState): PelsaLinListState =
        state.copy(items = viewModel.buildPelsaLinItems(shopArticlesData.articles))
}
