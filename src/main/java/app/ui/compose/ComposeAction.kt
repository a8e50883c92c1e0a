/*
 * Declares a composable Content slot that receives a click callback.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

interface ComposeAction {
    @Composable
    fun Content(onClick: () -> Unit)
}
