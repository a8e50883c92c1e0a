/*
 * Models a shop screen as either an empty page with an illustration or pages shown in a pager.
 */
package shop

import com.google.accompanist.pager.PagerState

sealed interface ShopState {

    data class EmptyShop(
        val title: String,
        val content: String,
        val illustrationId: Int,
    ) : ShopState

    data class ShopWithData(
        val pagerState: PagerState = PagerState(),
        val pages: List<Page>,
    ) : ShopState
}
