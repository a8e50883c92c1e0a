package missingdetails.screen

import androidx.compose.runtime.Composable

/** The onboarding step that asks a signed-in rider for the personal details still missing. */
interface MissingPersonalDetailsScreen {
    @Composable
    fun Content()
}
