/*
 * Renders a bottom sheet with a centered title, a card, a section of two icon list items, a
 * caption and two action buttons. The card shows the time, day and address from OblaFenState over
 * a gradient, with an image on the right. The state is only read, and the scroll position is the
 * only state the screen keeps. Each button click is passed straight to its callback. CardItem, the
 * shared corner shape and cardHeight exist only to build that card.
 */
package app.radar.infosheet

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import badge.OctopusBadgeText as OctopusBadge
import app.banner.LabelStyle as BadgeColor
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import radar.confirmation.GradientStops
import app.icons.Icon as OctopusIcon
import com.aldenor.octopus.compose.widget.media.OctopusImage
import listitem.ListItemLeading
import listitem.ListItemTextType
import listitem.OctopusListItem
import radarres.RadarDrawables
import app.oblafen.OblaFenState
import app.resources.ResourceIds
import app.compose.text.OctopusText
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as OctopusTextStyle

/**
 * Shows the radar info bottom sheet with keep and cancel actions.
 */
@Composable
fun OblaFenBottomSheetScreen(
    onKeepClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    state: OblaFenState,
) {
    // The outer column holds the scrolling content and then the two buttons, so the buttons sit
    // after the scrolling area and do not scroll with the text.
    Column(
        modifier = Modifier
            .background(OctopusTheme.colors.background.primary),
    ) {
        // rememberScrollState keeps the scroll offset across recompositions, so the content does
        // not jump back to the top when the sheet recomposes.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
        ) {

            // This wrapper column exists only to center the title, because the surrounding columns
            // keep their default start alignment.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                OctopusText(
                    text = stringResource(ResourceIds.oblaFenTitle),
                    style = OctopusTextStyle.TITLE_4,
                    modifier = Modifier.padding(OctopusTheme.spacings.medium)
                )
            }
            // This is the only place the screen reads state; every other text comes from string
            // resources.
            CardItem(state)
            OctopusText(
                text = stringResource(ResourceIds.oblaFenSectionTitle),
                style = OctopusTextStyle.TITLE_4,
                modifier = Modifier.padding(
                    top = OctopusTheme.spacings.medium,
                    start = OctopusTheme.spacings.large,
                )
            )

            // The padding leaves out start, unlike the texts around it which use a large start
            // inset, so the list item keeps whatever leading spacing it has itself.
            OctopusListItem(
                title = stringResource(ResourceIds.oblaFenNotifyTitle),
                modifier = Modifier.padding(
                    top = OctopusTheme.spacings.small,
                    end = OctopusTheme.spacings.large,
                    bottom = OctopusTheme.spacings.small,
                ),
                titleType = ListItemTextType.Regular,
                descriptionType = ListItemTextType.Regular,
                description = stringResource(ResourceIds.oblaFenNotifyDescription),
                leading = ListItemLeading.Icon(OctopusIcon.BELL),
            )

            OctopusListItem(
                title = stringResource(ResourceIds.oblaFenConfirmTitle),
                modifier = Modifier.padding(
                    top = OctopusTheme.spacings.small,
                    end = OctopusTheme.spacings.large,
                    bottom = OctopusTheme.spacings.small,
                ),
                titleType = ListItemTextType.Regular,
                descriptionType = ListItemTextType.Regular,
                description = stringResource(ResourceIds.oblaFenConfirmDescription),
                leading = ListItemLeading.Icon(OctopusIcon.CHECK),
            )

            OctopusText(
                text = stringResource(ResourceIds.oblaFenCaption),
                style = OctopusTextStyle.CAPTION,
                modifier = Modifier.padding(
                    start = OctopusTheme.spacings.large,
                    top = OctopusTheme.spacings.large,
                    end = OctopusTheme.spacings.large,
                    bottom = OctopusTheme.spacings.large,
                )
            )
        }

        // The cancel button has no bottom padding, because the keep button's padding on all sides
        // supplies the gap between the two buttons.
        OctopusButtonSecondary(
            text = stringResource(ResourceIds.oblaFenCancel),
            modifier = Modifier.padding(
                start = OctopusTheme.spacings.large,
                top = OctopusTheme.spacings.large,
                end = OctopusTheme.spacings.large,
            ),
            onClick = { onCancelClicked() },
        )

        PrimaryButton(
            text = stringResource(ResourceIds.oblaFenKeep),
            modifier = Modifier.padding(OctopusTheme.spacings.large),
            onClick = { onKeepClicked() }
        )
    }
}

@Composable
private fun CardItem(
    state: OblaFenState
) {
    // Padding comes before height, so 164dp is the card's own height and the outer spacing is
    // added around it, for a total of 164dp plus twice the large spacing. Both backgrounds come
    // after the padding, so they fill only the card. The solid color is drawn first and the
    // gradient on top in the same shape, so the solid color shows only where the gradient stops
    // are not opaque.
    Box(
        modifier = Modifier
            .padding(OctopusTheme.spacings.large)
            .height(cardHeight)
            .fillMaxWidth()
            .background(
                Color.Magenta,
                shape = roundedCornerShape()
            )
            .background(
                Brush.verticalGradient(
                    *GradientStops.gradientStops.toTypedArray()
                ),
                shape = roundedCornerShape()
            )

    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // weight(1f) gives the text column all the width the image leaves in the row.
            // SpaceBetween spreads the four children only when the column is taller than its
            // content.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(OctopusTheme.spacings.large),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                OctopusBadge(
                    text = stringResource(ResourceIds.oblaFenCardBadge),
                    style = BadgeColor.NEUTRAL,
                )
                // Time, day and address are shown as given, with no formatting, so an empty string
                // in the state renders as an empty line that still keeps its top padding.
                OctopusText(
                    text = state.time,
                    style = OctopusTextStyle.TITLE_3,
                    modifier = Modifier.padding(top = OctopusTheme.spacings.medium)
                )
                OctopusText(
                    text = state.day,
                    style = OctopusTextStyle.TITLE_4,
                    modifier = Modifier.padding(top = OctopusTheme.spacings.extraSmall)
                )
                OctopusText(
                    text = state.address,
                    style = OctopusTextStyle.BODY_1,
                    modifier = Modifier.padding(top = OctopusTheme.spacings.medium)
                )
            }
            // The image uses the same height and corner shape as the card, so its rounded corners
            // line up with the card's background.
            OctopusImage(
                modifier = Modifier
                    .height(cardHeight)
                    .clip(roundedCornerShape()),
                image = RadarDrawables.oblaFenCard,
            )
        }
    }
}

// Shape shared by the card background and its image.
@Composable
private fun roundedCornerShape(): RoundedCornerShape =
    RoundedCornerShape(OctopusTheme.spacings.large)

/**
 * This one height is shared by the card box and its image, so changing it resizes both together.
 */
private val cardHeight = 164.dp
