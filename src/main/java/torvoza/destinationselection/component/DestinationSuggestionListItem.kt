/*
 * Draws one destination suggestion as a tappable full-width row, with a point-of-interest icon
 * beside the suggestion's title and subtitle, and an inset divider below it. A tap anywhere on the
 * row passes the same item back through onClick, so the caller decides what selecting it means.
 * The file-level suppression silences deprecation warnings for the whole file.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package torvoza.destinationselection.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as OctopusTextStyle
import app.ui.images.OctopusImages
import app.ui.theme.OctopusTheme
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion

@Composable
fun DestinationSuggestionListItem(
	item: SolteTecDestinationSuggestion,
	onClick: (item: SolteTecDestinationSuggestion) -> Unit,
) {

	Column(
		modifier = Modifier
	) {
		// Remembered so the same interaction source survives recomposition, and the ripple
		// indication keeps tracking presses through it.
		val interactionSource = remember { MutableInteractionSource() }

		// Background and clickable are applied before padding, so the colour, the ripple and the
		// touch target all cover the padded area as well as the content.
		Row(
			modifier = Modifier
				.background(OctopusTheme.colors.surface.primary)
				.fillMaxWidth()
				.clickable(
					interactionSource = interactionSource,
					indication = rememberRipple(),
					enabled = true,
					onClick = {
						onClick(item)
					}
				)
				.padding(OctopusTheme.spacings.medium)
		) {
			Box(
				modifier = Modifier.align(Alignment.CenterVertically)
			) {
				// A null content description lets accessibility services skip the icon, leaving
				// the title text to describe the row.
				Icon(
					painter = painterResource(OctopusImages.ic_poi),
					contentDescription = null,
					modifier = Modifier.size(24.dp),
					tint = OctopusTheme.colors.neutralColors.iconTint
				)
			}

			Column(
				modifier = Modifier.padding(start = OctopusTheme.spacings.medium)
			) {
				OctopusText(
					text = item.title,
					style = OctopusTextStyle.BODY_2_HIGHLIGHT,
				)

				// The small top padding separates the caption from the highlighted title above it.
				OctopusText(
					text = item.subtitle,
					modifier = Modifier.padding(top = OctopusTheme.spacings.small),
					style = OctopusTextStyle.CAPTION,
				)
			}

		}

		// The divider sits outside the clickable Row, so taps on it do nothing, and its horizontal
		// padding insets it from both edges.
		Divider(
			modifier = Modifier
				.padding(horizontal = OctopusTheme.spacings.medium)
				.fillMaxWidth(),
			color = OctopusTheme.colors.divider,
			thickness = 1.dp
		)
	}
}
