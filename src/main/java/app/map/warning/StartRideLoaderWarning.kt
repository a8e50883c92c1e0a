/*
 * Draws the phone holder warning from a PhoneHolderWarningState: a full-width row with an alert
 * icon and the resolved string while it is visible, and otherwise an empty Spacer.
 */
package app.map.warning

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.Icon
import app.typography.TextAlignment
import app.typography.TextStyle
import app.ui.theme.OctopusTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shows an alert icon next to the warning text while [state] is visible.
 */
@Composable
fun PhoneHolderWarning(
        state: PhoneHolderWarningState,
        modifier: Modifier = Modifier
) {
    if (state.isVisible) {
        // The caller's modifier goes only on this row. The text gets its own end padding from the
        // theme spacing.
        Row(
                modifier = modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
        ) {
            OctopusIcon(icon = Icon.ALERT)
            // waringStringRes is resolved through stringResource, so it must be a valid string
            // resource id.
            OctopusText(
                    text = stringResource(state.waringStringRes),
                    modifier = Modifier
                            .padding(end = OctopusTheme.spacings.textPadding),
                    textStyle = TextStyle.BODY_1,
                    textAlign = TextAlignment.CENTER
            )
        }
    } else {
        NoWarning()
    }
}

/**
 * Empty placeholder used when no warning is shown.
 */
@Composable
fun NoWarning(modifier: Modifier = Modifier) {
    // A Spacer with no size modifier has zero size, so it takes no room in the layout.
    Spacer(modifier)
}
