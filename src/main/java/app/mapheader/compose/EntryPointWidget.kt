/*
 * Draws a full-width, 48dp search row in the map header that calls onEntryPointClick when tapped.
 * With animate true it starts fully transparent and fades to opaque over 600 ms; otherwise it
 * starts opaque. All colours, shapes, padding and text styles come from OctopusTheme.
 */
package app.mapheader.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.OctopusTheme
import com.aldenor.app.R

/**
 * The map header's entry to the in-app navigation: tapping it opens the destination search. With
 * [animate] it fades in, to draw the rider's eye.
 */
@Composable
fun EntryPointWidget(
    animate: Boolean,
    onEntryPointClick: () -> Unit
) {
    // remember keeps one Animatable across recompositions, so its start value is fixed at the
    // first composition; a later change of animate does not reset the alpha to 0.
    val alpha = remember { Animatable(if (animate) 0f else 1f) }
    // The effect is keyed on animate, so it runs again whenever animate changes. When animate is
    // false the alpha is already 1f, so the animation has nothing to change.
    LaunchedEffect(animate) { alpha.animateTo(1f, tween(600)) }
    OctopusTheme {
        // Modifier order matters here. Padding comes before shadow, background and clickable, so
        // the start padding lies outside both the drawn surface and the tap area. Alpha comes
        // before shadow and background, so the fade also covers the shadow.
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
                .padding(start = OctopusTheme.dimensions.headerPadding)
                .alpha(alpha.value)
                .shadow(8.dp, OctopusTheme.shapes.header)
                .background(OctopusTheme.colors.surface.primary, OctopusTheme.shapes.header)
                .clickable { onEntryPointClick() }) {
            // The icon has a null content description, so only the text beside it is announced to
            // accessibility services.
            Icon(Icons.Default.Search, null, Modifier.padding(start = OctopusTheme.dimensions.textStartPadding))
            Text(
                text = stringResource(R.string.map_header_entry_point),
                style = OctopusTheme.typography.body.regular,
                maxLines = 1,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }
}
