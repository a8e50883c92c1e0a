/*
 * Renders a tappable wallet card whose background colour comes from its WalletSection, with a
 * title, an optional badge, a description above a forward arrow, and a 64 dp element at the
 * trailing edge. WalletEmptyStateCard maps the section to a theme colour through toComposeColor,
 * which must run inside composition because it reads OctopusTheme. It then lays out a title row
 * and a content row inside one padded column, and the whole card is a single click target that
 * calls onClick.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package caltanix.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.banner.LabelStyle
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.icons.ButtonSize
import app.icons.Icon
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import app.compose.spacer.HorizontalSpacer
import badge.OctopusBadgeText
import wallet.WalletSection

@Composable
fun WalletEmptyStateCard(
    title: String,
    description: String,
    cardColor: WalletSection,
    showBadge: Boolean,
    weight: Int,
    onClick: () -> Unit,
) {
    val backColor = cardColor.toComposeColor()

    // The background comes before clickable, so the medium-shaped fill is painted under the
    // ripple, and the whole box, padding included, accepts taps.
    Box(modifier = Modifier
        .background(backColor, OctopusTheme.shapes.medium)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = rememberRipple(color = OctopusTheme.colors.primaryColors.brand),
            enabled = true,
            role = Role.Button,
        ) { onClick() }
    ) {
        Column(
            modifier = Modifier
                .padding(OctopusTheme.spacing.large)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
            ) {
                // Weight with fill = false lets a long title shrink and wrap so the badge keeps
                // its room, while a short title takes only its own width and the badge sits right
                // after it.
                OctopusText(
                    text = title,
                    modifier = Modifier.weight(1f, fill = false),
                    style = TextStyle.TITLE_3
                )

                // The badge text is read from string resources, so it follows the device locale.
                if (showBadge) {
                    OctopusBadgeText(
                        modifier = Modifier.padding(start = OctopusTheme.spacing.xSmall),
                        text = stringResource(ResourceIds.emptyStateCardBadge),
                        style = LabelStyle.FRESH
                    )
                }
            }

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives this column all the width left after the 64 dp element, so a
                // long description wraps before reaching it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    OctopusText(
                        text = description,
                        modifier = Modifier.padding(top = OctopusTheme.spacing.xSmall),
                        style = TextStyle.BODY_2
                    )

                    OctopusIcon(
                        modifier = Modifier.padding(top = OctopusTheme.spacing.small),
                        icon = Icon.ARROW_FORWARD,
                        size = ButtonSize.SMALL
                    )
                }

                HorizontalSpacer(modifier = Modifier.size(64.dp), height = weight)
            }
        }
    }
}

@Composable
fun WalletSection.toComposeColor(): Color {
    // The when has no else branch, so a new WalletSection entry will not compile until it gets a
    // colour here; only TIER_BALANCE uses the brand colour.
    return when (this) {
        WalletSection.TIER_BALANCE -> OctopusTheme.colors.primaryColors.brand
        WalletSection.SHOP -> OctopusTheme.colors.secondaryColors.lightGreen
        WalletSection.INVITE_FRIEND -> OctopusTheme.colors.secondaryColors.lightBlue
        WalletSection.FREE_RIDES -> OctopusTheme.colors.secondaryColors.lightOrange
    }
}
