/*
 * Holds a single DpSize for the grabber; the composable factory fixes it at 40 dp wide and 4 dp
 * tall.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

data class GrabberDimensions(
    val size: DpSize
) {
    companion object {
        @Composable
        fun build(): GrabberDimensions = GrabberDimensions(
                size = DpSize(
                    width = 40.dp,
                    height = 4.dp,
                )
            )
    }
}
