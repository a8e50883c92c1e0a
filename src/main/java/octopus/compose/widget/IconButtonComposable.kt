package octopus.compose.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.compose.icon.OctopusIcon
import app.icons.Icon
import app.ui.theme.OctopusTheme

/**
 * The back button at the top of a screen: the back arrow, tapped to leave.
 */
@Composable
fun IconButtonComposable(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .semantics { contentDescription?.let { this.contentDescription = it } }
            .padding(OctopusTheme.spacings.medium)
    ) {
        OctopusIcon(icon = Icon.ARROW_BACK)
    }
}
