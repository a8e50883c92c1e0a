/*
 * Exposes two composable lambdas. One renders the cost-saving banner for a given ShopState, and
 * the other renders the map banner with no input.
 */
package app.shop.di

import androidx.compose.runtime.Composable
import app.article.ShopState
import app.shop.mapbanner.ShopMapBannerContainer
import shop.endridebanner.ShopCostSavingBannerContainer

object ShopComposables {
    val stateContent: @Composable (state: ShopState) -> Unit = { state ->
        ShopCostSavingBannerContainer(state)
    }

    val moduleContent: @Composable () -> Unit = {
        ShopMapBannerContainer()
    }
}
