/*
 * Draws a confirmation screen: a scrolling area with a back button, a rounded card showing the
 * state's time, day and address beside an illustration, a section title and two icon list items,
 * then a caption and a confirm button below the scroll area. The composable holds no state of its
 * own. It only reads the three strings of RadarConfirmationState and forwards clicks to the two
 * callbacks, so the caller must pass a new state to change what is shown.
 */
package radar.confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import badge.OctopusBadgeText as OctopusBadgeText2
import app.ui.loader.PrimaryButton
import app.icons.Icon
import com.aldenor.octopus.compose.widget.media.OctopusImage
import listitem.OctopusListItem
import listitem.ListItemLeading
import listitem.ListItemTextType
import octopus.compose.widget.IconType
import radar.R as RadarR
import strings.R
import app.compose.text.OctopusText
import app.ui.theme.AppTheme
import app.banner.LabelStyle as BadgeStyle
import octopus.compose.widget.IconButtonComposable
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * The screen is stateless. Back and confirm actions go straight to the caller's lambdas, and the
 * text comes only from state.
 */
@Composable
fun RadarConfirmationScreen(
    onNavigateBack: () -> Unit,
    onConfirmedClicked: () -> Unit,
    state: RadarConfirmationState,
) {
    // The caption and button are placed outside the scrolling column, so they stay on screen
    // however long the content above grows.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background.primary)
    ) {
        // weight(1f) gives this scrolling column only the height left after the caption and button
        // are measured, which keeps the footer from being pushed off screen.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
        ) {
            // The screen title string doubles as the back icon's accessibility description.
            IconButtonComposable(
                contentDescription = stringResource(R.string.radar_confirmation_title),
                icon = IconType.BACK,
                onClick = onNavigateBack
            )
            // Rounded card with a gradient background: the state's details beside an illustration
            Box(
                Modifier
                    .padding(AppTheme.spacings.medium)
                    .height(ScreenPadding)
                    .fillMaxWidth()
                    .background(Color.White, roundedCornerShape())
                    .background(
                        Brush.verticalGradient(*GradientStops.gradientStops.toTypedArray()),
                        roundedCornerShape()
                    )
            ) {
                // The card paints white under the gradient with the same shape, so any see-through
                // gradient stops blend over white and not over the screen background. The text
                // column's weight takes whatever width the illustration leaves.
                Row(Modifier.fillMaxWidth()) {
                    Column(
                        Modifier
                            .weight(1f)
                            .padding(AppTheme.spacings.medium),
                        verticalArrangement = Arrangement.Center
                    ) {
                        OctopusBadgeText2(
                            stringResource(R.string.radar_confirmation_badge),
                            style = BadgeStyle.NEUTRAL,
                        )
                        // With the default empty strings, these texts render blank but still add
                        // their top padding.
                        OctopusText(
                            state.time,
                            Modifier.padding(top = AppTheme.spacings.small),
                            style = TextStyle.TITLE_3
                        )
                        OctopusText(
                            state.day,
                            Modifier.padding(top = AppTheme.spacings.extraSmall),
                            style = TextStyle.TITLE_4
                        )
                        OctopusText(
                            state.address,
                            Modifier.padding(top = AppTheme.spacings.small),
                            style = TextStyle.BODY_1
                        )
                    }
                    // On the card, padding comes before height, so ScreenPadding is the card's
                    // inner height and the image matches it exactly.
                    OctopusImage(
                        Modifier
                            .height(ScreenPadding)
                            .clip(roundedCornerShape()),
                        RadarR.drawable.radar_confirmation_illustration
                    )
                }
            }
            // This title sits inside the scroll area and scrolls away with the card.
            OctopusText(
                stringResource(R.string.radar_confirmation_section_title),
                Modifier.padding(start = AppTheme.spacings.medium, top = AppTheme.spacings.small),
                style = TextStyle.TITLE_4
            )
            // The arguments are positional: title, modifier, two text types, then subtitle. Both
            // items use the same padding so they line up.
            OctopusListItem(
                stringResource(R.string.radar_confirmation_bell_item_title),
                Modifier.padding(
                    top = AppTheme.spacings.large,
                    end = AppTheme.spacings.medium,
                    bottom = AppTheme.spacings.large
                ),
                ListItemTextType.Regular,
                ListItemTextType.Regular,
                stringResource(R.string.radar_confirmation_bell_item_subtitle),
                leading = ListItemLeading.Icon(Icon.BELL),
            )
            OctopusListItem(
                stringResource(R.string.radar_confirmation_check_item_title),
                Modifier.padding(
                    top = AppTheme.spacings.large,
                    end = AppTheme.spacings.medium,
                    bottom = AppTheme.spacings.large
                ),
                ListItemTextType.Regular,
                ListItemTextType.Regular,
                stringResource(R.string.radar_confirmation_check_item_subtitle),
                leading = ListItemLeading.Icon(Icon.CHECK),
            )
        }
        // The caption has medium spacing on all four sides.
        OctopusText(
            stringResource(R.string.radar_confirmation_caption),
            Modifier.padding(
                start = AppTheme.spacings.medium,
                top = AppTheme.spacings.medium,
                end = AppTheme.spacings.medium,
                bottom = AppTheme.spacings.medium
            ),
            style = TextStyle.CAPTION
        )
        // Each click calls onConfirmedClicked. The button itself keeps no confirmed flag.
        PrimaryButton(
            text = stringResource(R.string.radar_confirmation_confirm),
            Modifier.padding(AppTheme.spacings.medium),
            onClick = { onConfirmedClicked() },
        )
    }
}

@Composable
fun roundedCornerShape() = RoundedCornerShape(AppTheme.spacings.medium)

/**
 * This 164.dp is used as a height, by both the card and the illustration.
 */
val ScreenPadding = 164.dp
