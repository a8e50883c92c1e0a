package octopus.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.icons.Icon
import brilatia.OctopusIconButton

/** The icons of a screen's navigation button. */
enum class IconType(val icon: Icon) {
    BACK(Icon.ARROW_BACK),
}

/**
 * The navigation button at the top of a screen: an Octopus icon button without background that
 * calls [onClick]; [contentDescription] is what accessibility services read for it.
 */
@Composable
fun IconButtonComposable(
    modifier: Modifier = Modifier,
    icon: IconType = IconType.BACK,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    OctopusIconButton.iconButton(
        iconType = icon.icon,
        modifier = if (contentDescription != null) {
            modifier.semantics { this.contentDescription = contentDescription }
        } else {
            modifier
        },
        inverted = false,
        onClick = onClick,
    )
}
