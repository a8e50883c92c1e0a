package app.ui.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * A composable function that displays a carousel page indicator.
 * 
 * This function renders an indicator showing the current page
 * and total page count in the format "current/total" (e.g., "1/5").
 * 
 * @param currentPage The current page number (1-based indexing)
 * @param pageCount The total number of pages in the carousel
 * @param modifier Optional modifier to apply to the indicator container
 * 
 */
@Composable
fun CarouselPageIndicator(
    currentPage: Int,
    pageCount: Int,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so its size or padding wraps outside the background
    // and inner padding.
    val indicatorModifier = modifier
        .then(
            Modifier
                .background(
                    color = OctopusTheme.colors.indicator.background,
                    shape = OctopusTheme.shapes.indicator
                )
                .padding(
                    horizontal = OctopusTheme.spacings.indicatorHorizontalPadding,
                    vertical = OctopusTheme.spacings.indicatorVerticalPadding
                )
        )

    // Background and padding sit on the Box, keeping the text itself unstyled beyond the caption
    // style.
    Box(
        modifier = indicatorModifier
    ) {
        // Values are shown as given; a caller passing a zero-based index would display one less
        // than the visible page.
        OctopusText(
            text = "$currentPage/$pageCount",
            style = TextStyle.CAPTION
        )
    }
}
