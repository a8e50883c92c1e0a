/*
 * Draws a wallet balance card: a rounded Material Card in the accent colour whose content is a row
 * with the balance title, the already formatted amount and a forward arrow icon. WalletBalanceCard
 * reads isActive once and uses it twice. When it is true, a click handler with an accent ripple
 * and button role is chained onto the caller's modifier and calls the state's onClick. When it is
 * false, no handler is attached and LockedBalanceCard is composed in the same Box after the
 * content, so its translucent locked overlay is drawn on top of the balance.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package caltanix.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.ButtonSize
import app.icons.Icon
import app.resources.ResourceIds
import app.ui.theme.OctopusTheme
import app.ui.theme.withAlpha
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle
import wallet.WalletBalanceState

/**
 * Card with the current balance
 */
@Composable
public fun WalletBalanceCard(walletBalanceState: WalletBalanceState,
    modifier: Modifier = Modifier) {

    // Starts as the caller's modifier so that an inactive card keeps every caller modifier but
    // gets no click handling.
    var local_modifier = modifier

    if (walletBalanceState.isActive) {
        // clickable is appended after the caller's modifier. The interaction source is remembered
        // so it survives recomposition, and the third argument enables the click.
        local_modifier =
            modifier.clickable(
                remember { MutableInteractionSource() },
                rememberRipple(color = OctopusTheme.colors.semanticColors.accent),
                true,
                role = Role.Button,
                onClick = walletBalanceState.onClick
            )
    }

    // Card receives local_modifier, so clickability depends only on the isActive branch above. The
    // Box inside lets the overlay stack over the content.
    Card(local_modifier,
        shape = RoundedCornerShape(OctopusTheme.spacings.medium),
        backgroundColor = OctopusTheme.colors.semanticColors.accent,
        elevation = 2.dp,
        content = {

            Box {

                // Balance
                BalanceCardContent(walletBalanceState)


                // The overlay comes after BalanceCardContent in the Box, so it is drawn above it.
                if (!walletBalanceState.isActive) {
                    // Locked overlay
                    LockedBalanceCard()
                }
            }
        })
}

/**
 * Card content with balance label, balance and forward arrow
 */
@Composable
private fun BalanceCardContent(walletBalanceState: WalletBalanceState) {

    // SpaceBetween pushes the text column to the start and the icon to the end. The large vertical
    // padding sets the card's height, which the overlay later matches.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = OctopusTheme.spacings.medium).padding(vertical = OctopusTheme.spacings.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {

        Column {

            OctopusText(
                stringResource(ResourceIds.walletBalanceTitle),
                style = TextStyle.TITLE_4
            )

            // The amount is shown exactly as the state formats it, and the small top padding
            // separates it from the title.
            OctopusText(
                text = walletBalanceState.formattedAmount,
                modifier = Modifier.padding(top = OctopusTheme.spacings.small),
                style = TextStyle.TITLE_3
            )
        }

        // The neutral0 circle is painted behind the icon.
        OctopusIcon(
            Modifier.background(OctopusTheme.colors.neutralColors.neutral0, CircleShape),
            icon = Icon.ARROW_FORWARD,
            size = ButtonSize.SMALL,
            style = BadgeStyle.LIGHT
        )
    }
}

/**
 * Card saying the balance is locked
 */
@Composable
private fun BoxScope.LockedBalanceCard() {

    // matchParentSize sizes the overlay to the Box that the balance content already measured,
    // without changing that size. The neutral0 background tinted by withAlpha(0.8f) covers the
    // content.
    Box(modifier = Modifier.matchParentSize().background(OctopusTheme.colors.neutralColors.neutral0.withAlpha(0.8f))) {

        Row(modifier = Modifier.fillMaxSize()
            .padding(vertical = OctopusTheme.spacings.medium)
            .padding(horizontal = OctopusTheme.spacings.spacing32),
            verticalAlignment = Alignment.CenterVertically) {
            // Uses Material Text with body2 copied to white, not OctopusText, and centres the
            // lines within the text's own width.
            Text(
                stringResource(ResourceIds.walletBalanceLocked),
                textAlign = TextAlign.Center,
                style = OctopusTheme.typography.textStyles.body2.copy(color = Color.White)
            )
        }
    }
}
