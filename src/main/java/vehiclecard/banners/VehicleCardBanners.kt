/*
 * Shows a list of banner actions as a horizontally swipeable pager that animates in while the list
 * is non-empty and out when it empties. The pager's start and end content padding is kept in a
 * Paddings state. A LaunchedEffect rewrites that state each time the current page changes, so the
 * padding on each side depends on where the page sits in the list. Each page is drawn by the
 * private VehicleCardBanner, which renders the banner's colour, icon, text and a forward arrow,
 * and passes taps to the banner's onClick.
 */
package vehiclecard.banners

import app.compose.icon.OctopusIcon
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import f00.ResourceImage
import app.compose.text.OctopusText
import app.icons.Icon
import app.icons.IconSize
import vehiclecard.banners.BannerClickAction
import kotlinx.coroutines.flow.collectLatest
import lz.TextStyle
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable

@OptIn(ExperimentalPagerApi::class)
@Composable
fun VehicleCardBanners(banners: List<BannerClickAction>, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
    ) {
        AnimatedVisibility(visible = banners.isNotEmpty()) {
            val innerPadding = OctopusTheme.spacing.pagerInner
            val outerPadding = OctopusTheme.spacing.pagerOuter
            // Pager state and padding are remembered inside the animated content, so they start
            // afresh whenever the list becomes visible again.
            val pagerState = rememberPagerState()
            var contentPadding by remember {
                // Starts with an outer start and an inner end, which matches page 0 of a list with
                // several banners.
                mutableStateOf(
                    Paddings(
                        outerPadding,
                        innerPadding,
                    )
                )
            }

            // Pages at either end keep the outer padding towards the edge, pages in between use the inner one
            LaunchedEffect(pagerState) {
                // snapshotFlow emits the current page once when collection starts and again after
                // each change, so the padding follows every swipe.
                snapshotFlow { pagerState.currentPage }.collectLatest { pageNumber ->
                    val bannersCount = banners.size

                    // With 3 banners, page 0 gets the outer start and pages 1 and 2 get the inner
                    // start. A single banner always falls to the outer branch.
                    val startContentPadding = when {
                        bannersCount > 1 && pageNumber in 1..<bannersCount -> innerPadding
                        else -> outerPadding
                    }

                    // With 3 banners, only page 2 gets the outer end. With 1 banner, page 0 gets
                    // the outer padding on both sides, so it sits between equal margins.
                    val endContentPadding = when {
                        bannersCount > 1 && pageNumber == banners.lastIndex ||
                                bannersCount == 1 && pageNumber == 0 -> outerPadding

                        else -> innerPadding
                    }

                    // Writing this state recomposes the pager below with the new PaddingValues.
                    contentPadding = Paddings(startContentPadding, endContentPadding)
                }
            }

            HorizontalPager(
                count = banners.size,
                modifier = Modifier.fillMaxWidth(),
                state = pagerState,
                itemSpacing = OctopusTheme.spacing.vertical,
                contentPadding = PaddingValues(
                    start = contentPadding.pagerContentPaddingStart,
                    end = contentPadding.pagerContentPaddingEnd,
                ),
            ) { index ->
                val banner = banners[index]
                // Keying by the banner ties state remembered in the page, such as its click
                // lambda, to that banner rather than to the page index.
                key(banner) {
                    VehicleCardBanner(banner = banner)
                }
            }
        }
    }
}

@Composable
private fun VehicleCardBanner(
    banner: BannerClickAction,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(8.dp)
    // The caller's modifier comes first. Background, height and clickable follow in that order, so
    // the ripple is drawn over the colour and bounded by the same rounded shape. The click lambda
    // is remembered per banner and is only rebuilt when the banner changes.
    Row(
        modifier = modifier.then(
            Modifier
                .background(colorResource(banner.backgroundColorRes), shape)
                .height(48.dp)
                .octopusRippleClickable(
                    color = OctopusTheme.colors.interaction.ripple,
                    shape = shape,
                    bounded = true,
                    interactionSource = remember { MutableInteractionSource() },
                    role = Role.Button,
                    onClick = remember(banner) { { banner.onClick() } },
                )
        ),
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = OctopusTheme.spacing.horizontal,
                vertical = OctopusTheme.spacing.vertical,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResourceImage(
                iconRes = banner.iconRes,
                modifier = Modifier
                    .padding(end = OctopusTheme.spacing.horizontal)
                    .size(28.dp),
            )
            // Weight 1 gives the text all the width left over after the icon and the arrow, which
            // keeps the arrow at the row's end.
            OctopusText(
                text = banner.text,
                style = TextStyle.CAPTION,
                modifier = Modifier
                    .padding(end = OctopusTheme.spacing.horizontal)
                    .weight(1f),
            )
            OctopusIcon(
                icon = Icon.ARROW_FORWARD,
                size = IconSize.SMALL,
            )
        }
    }
}
