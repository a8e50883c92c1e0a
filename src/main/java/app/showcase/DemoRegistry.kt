/*
 * Exposes the icon demo as a composable lambda for showcase screens.
 */
package app.showcase

import androidx.compose.runtime.Composable
import app.compose.icon.OctopusIconComposeDemo

object DemoRegistry {

    val iconDemo: @Composable () -> Unit = {
        OctopusIconComposeDemo()
    }

}
