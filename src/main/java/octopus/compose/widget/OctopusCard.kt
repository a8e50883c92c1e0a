/*
 * Draws a card surface around caller content, which sits in an inner padded box aligned to
 * center-start. The single-size overload passes one PaddingSize to all four sides of the per-side
 * overload, which turns each size into a dimension via dimensionResource. The octopusCard modifier
 * paints the shadow and secondary background in the card shape. When a click handler is given it
 * adds an accent ripple click with the button role; otherwise it clips to the card shape. The demo
 * shows four cards under the theme.
 */
package octopus.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import app.ui.spacing.PaddingSize
import app.ui.theme.OctopusTheme
import app.ui.theme.octopusRippleClickable

@Composable
fun OctopusCard(
    modifier: Modifier = Modifier,
    paddingSize: PaddingSize = PaddingSize.PADDING_16,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Each side gets the same size, so PADDING_0 here gives zero inset on every edge, which card 3
    // in the demo uses.
    OctopusCard(
        modifier = modifier,
        paddingStart = paddingSize,
        paddingTop = paddingSize,
        paddingEnd = paddingSize,
        paddingBottom = paddingSize,
        onClick = onClick,
        content = content
    )
}

@Composable
fun OctopusCard(
    modifier: Modifier = Modifier,
    paddingStart: PaddingSize = PaddingSize.PADDING_16,
    paddingTop: PaddingSize = PaddingSize.PADDING_16,
    paddingEnd: PaddingSize = PaddingSize.PADDING_16,
    paddingBottom: PaddingSize = PaddingSize.PADDING_16,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes before the card decoration, so padding passed in, such as the
    // demo's horizontal medium, lies outside the shadow and background.
    Box(
        modifier = modifier.octopusCard(onClick)
    ) {
        // This padding lies inside the card background, so it moves the content away from the card
        // edge rather than moving the card.
        Box(
            modifier = Modifier.padding(
                start = dimensionResource(paddingStart.sizeRes),
                top = dimensionResource(paddingTop.sizeRes),
                end = dimensionResource(paddingEnd.sizeRes),
                bottom = dimensionResource(paddingBottom.sizeRes),
            ),
            contentAlignment = Alignment.CenterStart
        ) {
            content()
        }
    }
}

@Composable
fun OctopusCardComposeDemo(onCardClick: () -> Unit) {
    OctopusTheme {
        Column(
            modifier = Modifier.padding(vertical = OctopusTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(OctopusTheme.spacings.medium)
        ) {
            OctopusCard(
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                onClick = onCardClick
            ) {
                Text(text = "Card Content 1")
            }

            OctopusCard(
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                onClick = onCardClick
            ) {
                Text(text = "Card Content 2")
            }

            // With zero card padding on all sides, the Text supplies its own small padding
            // instead.
            OctopusCard(
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                paddingSize = PaddingSize.PADDING_0,
                onClick = onCardClick
            ) {
                Text(
                    text = "Card Content 3",
                    modifier = Modifier.padding(OctopusTheme.spacings.small)
                )
            }

            // Only the start side drops to zero; top, end and bottom keep their PADDING_16
            // defaults, and the Text puts back a medium start inset itself.
            OctopusCard(
                modifier = Modifier.padding(horizontal = OctopusTheme.spacings.medium),
                paddingStart = PaddingSize.PADDING_0,
                onClick = onCardClick
            ) {
                Text(
                    text = "Card Content 4",
                    modifier = Modifier.padding(start = OctopusTheme.spacings.medium)
                )
            }
        }
    }
}

/**
 * Applies the card's shadow, background and shape; when [onClick] is given the card
 * becomes clickable with a ripple instead of being clipped.
 */
fun Modifier.octopusCard(
    onClick: (() -> Unit)?,
): Modifier {
    // composed lets this factory read theme values and call remember, so each modified element
    // gets its own state.
    return this.composed {
        // The shadow uses clip = false, so it draws the elevation without cutting off content.
        val cardModifier = this
            .shadow(
                elevation = OctopusTheme.dimensions.cardDimensions.elevation,
                shape = OctopusTheme.shapes.card,
                clip = false
            )
            .background(
                OctopusTheme.colors.semanticColors.backgroundSecondary,
                OctopusTheme.shapes.card
            ).then(
                if (onClick == null) {
                    // A card that cannot be clicked still clips its content to the card shape.
                    Modifier.clip(
                        OctopusTheme.shapes.card,
                    )
                } else {
                    // remember keeps one MutableInteractionSource across recompositions, so the
                    // ripple's press state survives. bounded = true asks for a ripple held within
                    // the card's bounds.
                    Modifier.octopusRippleClickable(
                        color = OctopusTheme.colors.semanticColors.accent,
                        bounded = true,
                        interactionSource = remember { MutableInteractionSource() },
                        role = Role.Button,
                        onClick = onClick,
                    )
                }
            )
        cardModifier
    }
}
