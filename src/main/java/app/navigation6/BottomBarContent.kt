package app.navigation6

import androidx.compose.runtime.Composer

/**
 * Supplies the bottom bar as composable content through its content property.
 */
interface BottomBarContent {
    /**
     * Composable content, invoked with the current composer and its change flags.
     */
    val content: (Composer, Int) -> Unit
}
