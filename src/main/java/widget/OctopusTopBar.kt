/*
 * Draws a full-width top bar: a padded box holds the back button at the start, the title in the
 * centre and the help button at the end, and an optional divider runs below it. The callbacks go
 * straight to the two buttons, and the bar keeps no state of its own.
 */
package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.text.OctopusText
import app.icons.Icon
import app.ui.theme.OctopusTheme
import brilatia.OctopusIconButton
import com.aldenor.octopus.common.OctopusStyle
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType

/**
 * A screen's top bar, written from the QR scanner's call: a back button, the centred [title] in the
 * [appearance] style, a help button, and a divider under it when [showDivider].
 */
@Composable
fun OctopusTopBar(
    title: String,
    showDivider: Boolean,
    appearance: OctopusStyle,
    onBackClick: () -> Unit,
    onHelpClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // The three children are aligned inside one Box and drawn over each other in order, so the
        // title's width is not limited to the gap between the buttons.
        Box(Modifier.fillMaxWidth().padding(OctopusTheme.spacing.small)) {
            OctopusIconButton.iconButton(
                iconType = Icon.ARROW_BACK,
                modifier = Modifier.align(Alignment.CenterStart),
                inverted = false,
                onClick = onBackClick,
            )
            // appearance reaches the text only as its badge style.
            OctopusText(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                style = TextType.TITLE_3,
                textAlign = TextAlignment.CENTER,
                badgeStyle = appearance,
            )
            OctopusIconButton.iconButton(
                iconType = Icon.HELP,
                modifier = Modifier.align(Alignment.CenterEnd),
                inverted = false,
                onClick = onHelpClick,
            )
        }
        // The divider sits outside the padded box, so it spans the full width under it.
        if (showDivider) HorizontalDivider(color = OctopusTheme.colors.divider)
    }
}
