/*
 * Composable slot for the welcome screen, with one click callback for each action.
 */
package ui.slots

import androidx.compose.runtime.Composable

interface WelcomeScreen {
    @Composable
    fun render(
        onNewProfileClick: () -> Unit,
        onLogInClick: () -> Unit,
        onQuickReplyClick: () -> Unit,
    )
}
