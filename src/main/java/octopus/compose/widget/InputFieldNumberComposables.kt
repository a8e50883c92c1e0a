/*
 * Holds two disabled number input field samples, one empty and one prefilled, as reusable
 * composable lambdas.
 */
package octopus.compose.widget

import androidx.compose.runtime.Composable

internal object InputFieldNumberComposables {
    val inputFieldNumberLambda1 = @Composable {
        OctopusInputFieldNumber(text = "", enabled = false)
    }

    val inputFieldNumberLambda2 = @Composable {
        OctopusInputFieldNumber(text = "77777", enabled = false)
    }
}
