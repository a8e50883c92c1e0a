package app.navigation6

import androidx.compose.runtime.Composer

/**
 * Supplies overlay content as a composable through its content property.
 */
interface OverlayContent {
    /**
     * Composable content, invoked with the current composer and its change flags.
     */
    val content: (Composer, Int) -> Unit
}
