package app.pelsaLin

import app.article.ShopArticlesData

internal class ViewModelStateReducer(
    private val rideUseCase: RideUseCase,
    private val shopArticlesData: ShopArticlesData,
) : (PelsaLinListState) -> PelsaLinListState {

    /**
     * Items are rebuilt from the articles held at construction, ignoring the incoming state's
     * items.
     */
    override fun invoke(state: PelsaLinListState): PelsaLinListState =
        state.copy(items = rideUseCase.buildPelsaLinItems(shopArticlesData.articles))
}
