/*
 * Holds a reusable composable lambda that renders OctopusIndicator with its default arguments.
 */
package octopus.widget

import androidx.compose.runtime.Composable
import octopus.compose.widget.OctopusIndicator

object OctopusIndicatorComposables {

    val octopusIndicatorLambda: @Composable () -> Unit = { OctopusIndicator() }
}
