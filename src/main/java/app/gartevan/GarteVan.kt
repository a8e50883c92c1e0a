/*
 * Draws the entry-point button from the view model's state. The state stream is collected as
 * Compose state, nothing is drawn while it is Hidden, and EntryPoint shows a shadowed icon button
 * that calls navigateToDestination when clicked. The view model comes from Koin unless the caller
 * passes one.
 */
package app.gartevan

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.compose.rxjava.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.torvoza.icons.TorvoZaIcons
import app.compose.icon.OctopusIcon
import app.ui.theme.OctopusTheme
import app.ui.theme.OctopusTheme as OctopusThemeValues
import app.ui.theme.octopusRippleClickable
import org.koin.compose.koinInject

@Composable
fun GarteVan(
    viewModel: GallaRoViewModel = koinInject(),
) {
    // Starts from the view model's current state, so the first frame matches it before the stream
    // emits.
    val state by viewModel.stateStream.subscribeAsState(viewModel.state)
    OctopusTheme {
        val shape = OctopusThemeValues.shapes.iconButton
        when (state) {
            // Hidden emits no layout, so the widget takes up no space.
            GarteVanState.Hidden -> Unit
            GarteVanState.EntryPoint -> {
                Box(
                    Modifier
                        .size(80.dp, 64.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The order of the modifiers sets the geometry. Padding comes after size and
                    // the click handler, so the ripple and touch area fill the whole 48dp while
                    // the icon is inset to 48 - 2 × 12 = 24dp.
                    OctopusIcon(
                        Modifier
                            .shadow(8.dp, shape)
                            .background(OctopusThemeValues.colors.surface.primary, shape)
                            .size(48.dp)
                            .octopusRippleClickable(
                                color = OctopusThemeValues.colors.content.tertiary,
                                shape = shape,
                                enabled = true,
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = {
                                    viewModel.navigateToDestination()
                                }
                            )
                            .padding(12.dp),
                        TorvoZaIcons.entryPoint
                    )
                }
            }
        }
    }
}
