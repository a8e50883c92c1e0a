/*
 * Shows a dismissible shop map banner card driven by a use case's state. The container gets
 * ShopMapBannerUseCase from Koin, collects its state while the lifecycle is at least started, and
 * asks it once to showMapBanner when first composed. The content draws the card only for a
 * ShowShopMapBanner item. Swiping the card away in either direction, or tapping its exit icon,
 * dismisses it. Tapping the card body instead runs the item's own onClick.
 */
package app.shop.mapbanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.DividerItem
import app.article.ListItem
import app.article.ShowShopMapBanner
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.ButtonSize
import app.icons.Icon
import app.resources.IconImages
import app.shop2.ShopMapBannerUseCase
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle
import octopus.compose.widget.OctopusCard
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Takes the use case as a defaulted parameter so callers or previews can pass their own instance
 * instead of the injected one.
 */
@Composable
internal fun ShopMapBannerContainer(
    useCase: ShopMapBannerUseCase = koinInject(),
) {
    // Recomposes whenever the use case emits a new list item, and stops collecting while the
    // lifecycle is below started.
    val state by useCase.state.collectAsStateWithLifecycle()
    // With Unit as key, the effect runs once each time the container enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit) { useCase.showMapBanner() }
    OctopusTheme {
        // The lambda passed here is the dismissal callback, not the card tap; the card tap uses
        // the item's own onClick.
        ShopMapBannerContent(state) { useCase.onRefresh() }
    }
}

/**
 * The opt-in is needed because SwipeToDismiss and rememberDismissState are experimental Material
 * APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShopMapBannerContent(
    listItem: ListItem,
    onClick: () -> Unit,
) {
    // Only a DividerItem hides the block; any other item that is not a ShowShopMapBanner stays
    // visible but draws nothing through the else branch.
    AnimatedVisibility(visible = listItem !is DividerItem) {
        // The smart cast in this branch gives access to title, actionText and onClick on the
        // banner item.
        when (listItem) {
            is ShowShopMapBanner -> {
                // Every settle-state change proposed by a swipe or by dismiss() calls onClick,
                // which the container wires to useCase.onRefresh(), and returning true always
                // accepts it, so a dismissal is never vetoed.
                val dismissState =
                    rememberDismissState(
                        confirmStateChange = {
                            onClick()
                            true
                        },
                    )
                // Needed because dismiss() is a suspend function and the icon's click handler is
                // not a coroutine; jobs are cancelled when this leaves composition.
                val scope = rememberCoroutineScope()
                // The empty background leaves nothing drawn behind the card as it slides away.
                SwipeToDismiss(
                    state = dismissState,
                    background = {},
                    directions =
                        setOf(
                            DismissDirection.EndToStart,
                            DismissDirection.StartToEnd,
                        ),
                    dismissContent = {
                        OctopusCard(onClick = { listItem.onClick() }) {
                            // Lays out the shop image on the left and the text column beside it,
                            // centred vertically.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Image(
                                    imageVector = ImageVector.vectorResource(IconImages.Shop),
                                    contentDescription = null,
                                    modifier =
                                        Modifier.padding(end = OctopusTheme.spacings.small),
                                )
                                Column(
                                    horizontalAlignment = Alignment.Start,
                                    verticalArrangement = Arrangement.Top,
                                ) {
                                    // fillMaxWidth together with SpaceBetween pushes the exit icon
                                    // to the far end of the title row.
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                    ) {
                                        OctopusText(
                                            text = listItem.title,
                                            style = TextStyle.BODY_2,
                                        )

                                        // The exit icon has its own clickable modifier, so it
                                        // starts a dismissal rather than the card's onClick.
                                        OctopusIcon(
                                            modifier =
                                                Modifier.clickable {
                                                    // Starts the dismissal as if the card had been
                                                    // swiped from start to end.
                                                    scope.launch {
                                                        dismissState.dismiss(
                                                            DismissDirection.StartToEnd,
                                                        )
                                                    }
                                                },
                                            icon = Icon.EXIT,
                                            size = ButtonSize.SMALL,
                                        )
                                    }
                                    // Second line of the card: the item's action text, followed by
                                    // a forward arrow.
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Start,
                                    ) {
                                        OctopusText(
                                            text = listItem.actionText,
                                            style = TextStyle.TITLE_4,
                                        )
                                        // The arrow has no click modifier of its own here.
                                        OctopusIcon(
                                            icon = Icon.ARROW_FORWARD,
                                            size = ButtonSize.SMALL,
                                        )
                                    }
                                }
                            }
                        }
                    },
                )
            }

            else -> Unit
        }
    }
}
