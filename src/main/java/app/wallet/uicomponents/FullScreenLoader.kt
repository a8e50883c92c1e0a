/*
 * Fills the given area with the primary background colour and centres a loading indicator in it.
 */
package app.wallet.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import octopus.compose.widget.OctopusLoader
import app.ui.theme.AppTheme

@Composable
fun FullScreenLoader(
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the padded margin is also painted with the background
    // colour.
    Box(
        modifier = modifier
            .background(AppTheme.colors.background.primary)
            .padding(all = AppTheme.spacings.small)
    ) {
        OctopusLoader(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
