package emailexists

import androidx.compose.runtime.Composable
import app.ui.compose.ComposeAction

/** The onboarding nav host's email-already-exists step: the screen, done once the rider signs out. */
class EmailAlreadyExistsAction : ComposeAction {
    @Composable
    override fun Content(onClick: () -> Unit) {
        EmailAlreadyExistsScreen(onCompleted = onClick)
    }
}
