/*
 * Draws a centered row of page dots that follows a PagerState while it scrolls.
 * OctopusPagerIndicator reads the current page, its offset fraction and the page the swipe leans
 * toward, then picks one of three dot composables for each index. As the offset grows, the current
 * dot shrinks and fades toward the muted color, and the target dot grows and takes on the brand
 * color by the same fraction. All other dots stay at half size. Each dot keeps the same layout
 * size because scaling happens only in its graphics layer, so the row does not reflow during a
 * swipe.
 */
package octopus.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import androidx.core.graphics.ColorUtils
import kotlin.math.absoluteValue
import app.ui.theme.OctopusTheme
import androidx.compose.foundation.pager.PagerState

@Composable
fun OctopusPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onClick: ((Int) -> Unit)? = null,
) {
    // The dot diameter is twice the selected radius, which is its size at scale 1.
    val indicatorWidth = OctopusTheme.dimensions.paginatorDimensions.selectedIndicatorRadius * 2
    val indicatorShape = OctopusTheme.shapes.pagerIndicator
    val indicatorSpacing = OctopusTheme.dimensions.paginatorDimensions.indicatorSpacing
    val selectedColor = OctopusTheme.colors.primaryColors.brand
    val unselectedColor = OctopusTheme.colors.neutralColors.muted

    val pageCount = pagerState.pageCount
    val page = pagerState.currentPage
    val pgOffset = pagerState.currentPageOffsetFraction
    // The sign only chooses the direction, and the magnitude alone drives scale and color.
    val offset = pgOffset.absoluteValue
    // A negative offset means the swipe leans toward the previous page. At page 0 leaning back,
    // targetPage is -1, and at the last page leaning forward it equals pageCount. In both cases no
    // index matches, so only the current dot animates. With a zero offset, targetPage equals page.
    val targetPage = when {
        pgOffset < 0f -> page - 1
        pgOffset == 0f -> page
        else -> page + 1
    }

    // User scrolling is off, so the row only lays the dots out centered.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = rememberLazyListState(),
        horizontalArrangement = Arrangement.Center,
        userScrollEnabled = false,
    ) {
        items(count = pageCount) { index ->
            Row {
                // page is checked before targetPage, so when the two are equal, as at zero offset,
                // the dot is drawn as selected.
                when (index) {
                    page -> SelectedIndicator(
                        index = index,
                        shape = indicatorShape,
                        width = indicatorWidth,
                        fromColor = selectedColor,
                        toColor = unselectedColor,
                        fraction = offset,
                        onClick = onClick,
                    )
                    targetPage -> TargetIndicator(
                        index = index,
                        shape = indicatorShape,
                        width = indicatorWidth,
                        fromColor = selectedColor,
                        toColor = unselectedColor,
                        fraction = offset,
                        onClick = onClick,
                    )
                    else -> UnSelectedIndicator(
                        index = index,
                        shape = indicatorShape,
                        width = indicatorWidth,
                        color = unselectedColor,
                        onClick = onClick,
                    )
                }
                // Spacing goes only between dots and never after the last one.
                if (index != pageCount - 1) {
                    Spacer(Modifier.width(indicatorSpacing))
                }
            }
        }
    }
}

@Composable
private fun SelectedIndicator(
    index: Int,
    shape: Shape,
    width: Dp,
    fromColor: Color,
    toColor: Color,
    fraction: Float,
    onClick: ((Int) -> Unit)?,
) {
    Box(
        modifier = Modifier
            .graphicsLayer {
                // For example, an offset of 0.3 gives a scale of 0.85 and a color 30% of the way
                // from brand to muted.
                val scale = lerp(1f, .5f, fraction)
                scaleX = scale
                scaleY = scale
            }
            .clip(shape)
            .size(width)
            .background(
                color = Color(ColorUtils.blendARGB(fromColor.toArgb(), toColor.toArgb(), fraction)),
                shape = shape,
            )
            .then(if (onClick != null) Modifier.clickable { onClick.invoke(index) } else Modifier),
    )
}

@Composable
private fun TargetIndicator(
    index: Int,
    shape: Shape,
    width: Dp,
    fromColor: Color,
    toColor: Color,
    fraction: Float,
    onClick: ((Int) -> Unit)?,
) {
    // Without any scroll offset the target is drawn fully grown.
    val fraction = if (fraction == 0f) 1f else fraction
    // Mirrors SelectedIndicator with the endpoints swapped. An offset of 0.3 gives a scale of
    // 0.65, and at 0.5 both dots meet at 0.75.
    Box(
        modifier = Modifier
            .graphicsLayer {
                val scale = lerp(.5f, 1f, fraction)
                scaleX = scale
                scaleY = scale
            }
            .clip(shape)
            .size(width)
            .background(
                color = Color(ColorUtils.blendARGB(toColor.toArgb(), fromColor.toArgb(), fraction)),
                shape = shape,
            )
            .then(if (onClick != null) Modifier.clickable { onClick.invoke(index) } else Modifier),
    )
}

@Composable
private fun UnSelectedIndicator(
    index: Int,
    shape: Shape,
    width: Dp,
    color: Color,
    onClick: ((Int) -> Unit)?,
) {
    // The fixed half scale matches the size the other two dots reach at the far end of their lerp
    // ranges.
    Box(
        modifier = Modifier
            .graphicsLayer(HalfScale)
            .clip(shape = shape)
            .size(width)
            .background(color = color, shape = shape)
            .then(if (onClick != null) Modifier.clickable { onClick.invoke(index) } else Modifier),
    )
}
