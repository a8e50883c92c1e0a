/*
 * Holds card sizing, built by a composable factory with a fixed elevation of 2 dp.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CardDimensions(
    val elevation: Dp
) {
    companion object {
        @Composable
        fun build(): CardDimensions = CardDimensions(
            elevation = 2.dp
        )
    }
}
