/*
 * Shows a title, a body and two full-width buttons whose taps go straight to the caller. While it
 * is composed, it also asks for the onboarding state each time its lifecycle owner resumes. The
 * screen keeps no state of its own.
 */
package onboarding.emailsignup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.compose.text.OctopusText
import app.resources.R
import app.ui.loader.OctopusButtonSecondary
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType as TextStyle

/** The e-mail sign-up's check-inbox step: each return to the screen (the link opened) asks the next onboarding step. */
@Composable
fun CheckInboxScreen(updateOnboardingState: () -> Unit, onContinueTapped: () -> Unit, onBackTapped: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: if the owner changes, the old observer is removed and a new one is added
    // to the new owner.
    DisposableEffect(lifecycleOwner) {
        // Only ON_RESUME triggers the update. A lifecycle replays its events up to its current
        // state to a newly added observer, so an owner that is already resumed also triggers one
        // call on first composition.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) updateOnboardingState() }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Without this removal, a screen that has left the composition would keep asking for the
        // state on later resumes of the same owner.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    OctopusTheme {
        // Children stack top to bottom in the order below, with the theme's large padding on every
        // side and no spacing between them.
        Column(modifier = Modifier.fillMaxWidth().padding(OctopusTheme.spacings.large)) {
            OctopusText(text = stringResource(R.string.email_check_inbox_title), style = TextStyle.TITLE_2)
            OctopusText(text = stringResource(R.string.email_check_inbox_body), style = TextStyle.BODY_1)
            PrimaryButton(text = stringResource(R.string.email_check_inbox_continue), modifier = Modifier.fillMaxWidth(), onClick = onContinueTapped)
            OctopusButtonSecondary(text = stringResource(R.string.email_check_inbox_back), modifier = Modifier.fillMaxWidth(), onClick = onBackTapped)
        }
    }
}
