/*
 * Draws a row of two or three wallet action buttons, each a tappable 80 dp column with an outlined
 * icon above a centred label. WalletButtonRow checks the list size, picks the row arrangement from
 * it, and emits one private WalletButton per entry in list order. It adds a spacer after the first
 * button only when there are exactly two.
 */
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")

package caltanix.uicomponents

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.icon.OctopusIcon
import app.icons.ButtonSize
import app.icons.Icon
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import wallet.ContingentButton

/**
 * Icon and label share one clickable column, so a tap anywhere across the 80 dp width fires
 * onClick with a brand-coloured ripple; the interaction source is remembered across
 * recompositions.
 */
@Composable
private fun WalletButton(text: String, icon: Icon, onClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .width(80.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(color = OctopusTheme.colors.primaryColors.brand),
                enabled = true,
                role = Role.Button,
                onClick = onClick
            )
    ) {
        // Icon inside a faint circular outline
        OctopusIcon(
            modifier = Modifier
                .border(1.dp, OctopusTheme.colors.primaryColors.brand.copy(alpha = 0.4f), CircleShape)
                .padding(OctopusTheme.spacing.xxSmall),
            icon = icon,
            size = ButtonSize.SMALL,
            style = BadgeStyle.DARK
        )

        // Because the column width is fixed, a long label wraps onto further centred lines instead
        // of widening the button.
        Text(
            text = text,
            modifier = Modifier.padding(top = OctopusTheme.spacing.small),
            textAlign = TextAlign.Center,
            style = OctopusTheme.typography.label.regular.copy(
                color = OctopusTheme.colors.semanticColors.textBody,
                fontSize = 12.sp,
                textDecoration = TextDecoration.None
            )
        )
    }
}

@Composable
fun WalletButtonRow(
    modifier: Modifier = Modifier,
    buttonsData: List<ContingentButton>
) {
    // Any other count throws IllegalArgumentException during composition, for example an empty
    // list or one with four entries.
    require(buttonsData.size in 2..3) { "buttonsData must contain 2 or 3 elements" }

    // With three buttons the outer ones touch the row edges and the middle one is centred.
    val alignment = if (buttonsData.size == 2) Arrangement.SpaceEvenly else Arrangement.SpaceBetween

    Row(
        horizontalArrangement = alignment,
        modifier = modifier,
    ) {
        buttonsData.forEachIndexed { idx, button ->
            WalletButton(button.title, button.icon, button.hasClickAction)
            // The spacer is an extra child of the row, so SpaceEvenly spreads free space around
            // button, spacer and button, which keeps at least a medium gap between the two
            // buttons.
            if (idx == 0 && buttonsData.size == 2) {
                Spacer(modifier = Modifier.width(OctopusTheme.spacing.medium))
            }
        }
    }
}
