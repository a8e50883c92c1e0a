package onboarding.location

import androidx.compose.runtime.Composable

/** The onboarding nav host's permission steps: location, then notifications; each reports when it is done. */
interface LocationScreen {
    @Composable
    fun Content(onDone: () -> Unit)

    @Composable
    fun Notification(onDone: () -> Unit)
}
