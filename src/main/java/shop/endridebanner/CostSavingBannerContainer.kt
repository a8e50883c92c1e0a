/*
 * Shows an animated banner whose content is a title with a ride counter, a body text and a button,
 * alongside layered confetti media, all on a rounded, themed gradient background. The banner
 * slides in only for the content-carrying state. On entry the counter starts at zero and climbs
 * one step at a time toward the state's ride count. Private helpers build the text column, the
 * confetti stack, the gradient brush and the shared corner shape.
 */
package shop.endridebanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as TextStyle
import media.octopusMedia
import app.icons.ButtonSize
import app.ui.loader.PrimaryButton
import app.ui.theme.AppTheme
import com.aldenor.shell.model.PassTheme
import app.article.ShopState as ShopCostSavingBannerState
import kotlinx.coroutines.delay
import shop.confetti.ConfettiAsset
import shop.confetti.ConfettiAssetB
import shop.homescreen.getThemeGradient

private val ConfettiAssetWidth = 70.dp
/**
 * Used both as the confetti column's width and as the square size of the second confetti asset, so
 * the two stay aligned.
 */
private val ConfettiAnimationSize = 109.dp

@Composable
fun ShopCostSavingBannerContainer(
    state: ShopCostSavingBannerState
) {
    // The Loading state composes nothing at all, not even the visibility wrapper.
    if (state !is ShopCostSavingBannerState.Loading) {
        AnimatedVisibility(
            visible = state is ShopCostSavingBannerState.ShopCostSavingWithContent,
            enter = slideInVertically(
                initialOffsetY = { -it },
            ),
            exit = slideOutVertically(
                targetOffsetY = { it }, // slide down
            )
        ) {
            val content = state as ShopCostSavingBannerState.ShopCostSavingWithContent
            // Starts at 0 and is remembered, so recompositions inside the visible block keep the
            // current count instead of restarting it.
            var rideCount by remember {
                mutableStateOf(0)
            }
            // Counts up step by step until the target ride count is reached
            LaunchedEffect(key1 = Unit) {
                // Keyed on Unit, this runs once each time the block enters composition. For
                // example, a target of 40 takes 40 ticks of 15 ms, about 600 ms. A target of 0 or
                // less skips the loop and shows 0.
                while (rideCount < content.rideCount) {
                    delay(15)
                    rideCount += 1
                }
            }

            // Both backgrounds use the same rounded shape, and the final clip trims the children
            // to those corners too.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(
                        color = Color.Transparent,
                        shape = roundedCornerShape()
                    )
                    .background(
                        brush = horizontalGradient(),
                        shape = roundedCornerShape()
                    )
                    .clip(roundedCornerShape())
            ) {
                // Only the top and start get padding here; the bottom and end spacing come from
                // the children's own modifiers.
                Row(
                    modifier = Modifier
                        .padding(top = AppTheme.spacing.large)
                        .padding(start = AppTheme.spacing.large),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // With weight(1f), the column takes whatever width is left after the
                    // fixed-width confetti box.
                    TitleContentAndButtonColum(
                        state = content,
                        rideCount = rideCount,
                        modifier = Modifier
                            .padding(bottom = AppTheme.spacing.small)
                            .weight(1f),
                    )
                    // Confetti animation
                    ConfettiAnimation(
                        modifier = Modifier
                            .width(ConfettiAnimationSize)
                            .padding(bottom = AppTheme.spacing.large)
                            .padding(start = AppTheme.spacing.large)
                    )
                }
            }
        }
    }
}

@Composable
private fun TitleContentAndButtonColum(
    state: ShopCostSavingBannerState.ShopCostSavingWithContent,
    rideCount: Int,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row {
            OctopusText(
                text = state.title,
                style = TextStyle.TITLE_3,
            )
            // Shows the animated counter passed in by the caller, not the state's final ride
            // count.
            OctopusText(
                text = rideCount.toString(),
                modifier = Modifier.padding(start = AppTheme.spacing.medium),
                style = TextStyle.TITLE_3,
            )
        }
        OctopusText(
            text = state.content,
            modifier = Modifier.padding(top = AppTheme.spacing.small),
            style = TextStyle.BODY_2,
        )
        // The state's click handler is passed through unchanged.
        PrimaryButton(
            text = state.buttonText,
            modifier = Modifier.padding(top = AppTheme.spacing.large),
            size = ButtonSize.SMALL,
            onClick = state.onButtonClick,
        )
    }
}

@Composable
private fun ConfettiAnimation(modifier: Modifier = Modifier) {
    // The second media item is drawn later, so it sits on top of the first. The first is pinned to
    // the center-end with end padding.
    Box(modifier = modifier) {
        octopusMedia(
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = AppTheme.spacing.large)
                .width(ConfettiAssetWidth),
            ConfettiAsset,
        )
        octopusMedia(
            Modifier.size(ConfettiAnimationSize),
            ConfettiAssetB,
        )
    }
}

@Composable
private fun horizontalGradient(): Brush {
    // Always uses the COOL theme, whatever the state holds. The colors become an array so they can
    // be spread into the vararg brush builder, which spaces them evenly across the width.
    val gradient = PassTheme.COOL.getThemeGradient().toTypedArray()
    return Brush.horizontalGradient(*gradient)
}

/**
 * The corner radius uses the large spacing token, and each call makes an equal shape.
 */
@Composable
private fun roundedCornerShape() = RoundedCornerShape(AppTheme.spacing.large)
