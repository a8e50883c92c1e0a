/*
 * Draws the shop home screen as a column with a back button at the top, followed by either a
 * centered loader or the shop content. It keeps no state of its own. What it shows comes only from
 * ShopHomeScreenState, and user actions go back out through the callbacks it receives.
 */
package shop.homescreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.model2.ArticleId
import app.tracking.TrackingData
import app.resources.ResourceIds
import octopus.compose.widget.IconButtonComposable
import octopus.compose.widget.OctopusLoader
import shop.ShopHomeScreenState
import shop.ShopState

/**
 * All of its input arrives through parameters, so the screen recomposes only when the caller
 * passes a new state or new callbacks.
 */
@Composable
fun ShopHomeScreenContent(
    state: ShopHomeScreenState,
    onBackNavigationClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
    onActionClick: (ArticleId) -> Unit,
    onTabSelected: (TrackingData) -> Unit,
    onTabScrolled: (Int) -> Unit,
) {
    Column {
        // The back button is drawn in every state, including while loading. It reuses the shop
        // home title string as its accessibility description.
        IconButtonComposable(contentDescription = stringResource(id = ResourceIds.shopHomeTitle), onClick = onBackNavigationClick)

        // isLoading is checked before uiState, so the loader is shown even when uiState already
        // holds shop data.
        if (state.isLoading) {
            // The Box fills the full width so that Alignment.Center centers the loader
            // horizontally under the back button.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                OctopusLoader()
            }
        } else {
            // The when is exhaustive over ShopState, so a new ShopState subtype must be handled
            // here before this compiles; with no state yet nothing is drawn.
            when (val uiState = state.uiState) {
                is ShopState.EmptyShop -> EmptyShopContent(state = uiState)
                is ShopState.ShopWithData ->
                    ShopWithDataContent(
                        modifier = Modifier,
                        state = uiState,
                        onLearnMoreClick = { onLearnMoreClick() },
                        onActionClick = { onActionClick(it) },
                        onTabSelected = onTabSelected,
                        onTabScrolled = onTabScrolled,
                    )
                null -> Unit
            }
        }
    }
}
