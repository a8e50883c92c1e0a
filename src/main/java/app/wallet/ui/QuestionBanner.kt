/*
 * Draws a clickable card-style banner with a column of title, body text and a forward-arrow icon,
 * and a 64 dp image beside it. The whole card is a single button target with a themed ripple.
 * Colors, spacings and shape come from OctopusTheme, while the caller supplies the click action
 * and the outer modifier.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package app.wallet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.ButtonSize
import app.icons.Icon
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import di.modules.BalanceErrorStyle
import com.aldenor.octopus.common.text.TextType as TextStyle

@Composable
fun QuestionBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = OctopusTheme.colors
    val dimensions = OctopusTheme.spacings

    // The interaction source is remembered so the same instance survives recompositions, and the
    // ripple indication reads press state from it.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = rememberRipple(
        color = colors.ripple.color,
    )
    // Role.Button lets accessibility services announce the banner as a button. onClickLabel stays
    // null, so no custom action label is given.
    val clickableModifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = true,
        onClickLabel = null,
        role = Role.Button,
        onClick = onClick,
    )

    // The caller's modifier comes first, then the background, then clickable, so the click area
    // covers the whole painted card.
    Box(
        modifier = modifier
            .background(
                color = colors.background.tertiary,
                shape = OctopusTheme.shapes.card,
            )
            .then(clickableModifier),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.padding(dimensions.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all the width left over after the image box, so
            // long text wraps instead of pushing the image out of the row.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                OctopusText(
                    text = stringResource(ResourceIds.questionTitle),
                    style = TextStyle.TITLE_3,
                )

                OctopusText(
                    text = stringResource(ResourceIds.questionBody),
                    modifier = Modifier.padding(top = dimensions.small),
                    style = TextStyle.BODY_2_HIGHLIGHT,
                )

                OctopusIcon(
                    modifier = Modifier.padding(top = dimensions.medium),
                    icon = Icon.ARROW_FORWARD,
                    size = ButtonSize.SMALL,
                )
            }

            // Top padding of the large spacing moves the image down from the row's top edge, so it
            // starts below the title line.
            Box(
                modifier = Modifier.padding(top = dimensions.large),
                contentAlignment = Alignment.BottomEnd
            ) {
                // With a null content description the image is treated as decorative, and
                // accessibility services skip it.
                Image(
                    painter = painterResource(BalanceErrorStyle.Default),
                    contentDescription = null,
                    modifier = Modifier
                        .padding()
                        .size(64.dp),
                )
            }
        }
    }
}
