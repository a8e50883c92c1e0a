/*
 * Shows the loader centred on a box that fills all the space its parent allows, for full-screen
 * loading states.
 */
package app.wallet.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import octopus.compose.widget.OctopusLoader

@Composable
fun FullScreenLoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        OctopusLoader()
    }
}
