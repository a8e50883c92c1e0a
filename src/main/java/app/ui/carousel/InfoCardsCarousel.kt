package app.ui.carousel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.aldenor.shell.model.InfoCardModel
import app.ui.infocard.InfoCard
import kotlin.math.absoluteValue
import octopus.compose.widget.OctopusLoader
import app.ui.theme.OctopusTheme

/**
 * A composable function that displays a horizontal carousel of info cards.
 * 
 * This carousel features:
 * - Horizontal swipe navigation
 * - Card scaling based on scroll position (0.85x to 1.0x scale range)
 * - Page indicator showing current position and total count
 * - Loading state when no cards are available
 * 
 * @param cards List of InfoCardModel items to display in the carousel
 * 
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun InfoCardsCarousel(cards: List<InfoCardModel> = emptyList()) {
    // The pager state outlives recompositions, so the current page is kept when cards update.
    val pagerState = rememberPagerState()
    // Content size animates when the pager appears after loading, avoiding a jump in height.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            // Takes clicks without showing an indication and without any action
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
            .animateContentSize()
    ) {
        // With zero cards the pager renders nothing and the loader below is shown instead.
        HorizontalPager(
            count = cards.size,
            contentPadding = PaddingValues(horizontal = OctopusTheme.spacings.carouselSpacing),
            modifier = Modifier.fillMaxWidth().animateContentSize(),
            state = pagerState
        ) { page ->
            val card = cards[page]
            // Scaling happens in the graphics layer, so layout size is unchanged and neighbours do
            // not shift.
            InfoCard(
                infoCardModel = card,
                modifier = Modifier.graphicsLayer {
                    // Calculate the absolute offset for the current page from the
                    // scroll position. We use the absolute value which allows us to mirror
                    // any effects for both directions
                    val offset =
                        this@HorizontalPager.calculateCurrentOffsetForPage(page).absoluteValue

                    // We animate the scaleX + scaleY, between 85% and 100%
                    lerp(
                        start = 0.85f,
                        stop = 1f,
                        fraction = 1f - offset.coerceIn(0f, 1f)
                    ).also { scale ->
                        scaleX = scale
                        // Equal scaleX and scaleY keep the card's aspect; at offset 0.5 the scale
                        // is 0.925.
                        scaleY = scale
                    }
                }
            )
        }

        Spacer(modifier = Modifier.height(OctopusTheme.spacings.carouselSpacing))

        // The page count is taken from the pager state, which mirrors cards.size here.
        if (pagerState.pageCount > 0) {
            // currentPage is zero-based, so one is added; the first page shows as "1/5".
            CarouselPageIndicator(
                currentPage = pagerState.currentPage + 1,
                pageCount = pagerState.pageCount
            )
        } else {
            OctopusLoader()
        }

        Spacer(modifier = Modifier.height(OctopusTheme.spacings.carouselBottomSpacing))
    }
}
