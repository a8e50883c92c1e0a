/*
 * Holds a reusable composable lambda that renders OctopusLoader with its defaults.
 */
package octopus.widget

import androidx.compose.runtime.Composable
import octopus.compose.widget.OctopusLoader

object OctopusLoaderComposables {

    val octopusLoaderLambda: @Composable () -> Unit = { OctopusLoader() }
}
