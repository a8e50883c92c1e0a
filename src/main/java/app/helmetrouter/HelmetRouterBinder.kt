package app.helmetrouter

import app.navigation5.DestinationListener

/**
 * Builds the helmet feature's route resolver on the app's resolver. The helmet onboarding screen
 * (`com.aldenor.helmet.presentation.onboarding.HelmetOnboardingActivity`) is not in the build yet,
 * so no helmet route is added to it for now.
 */
class HelmetRouterBinder {

    fun createRouter(clipboardRouterDelegate: DestinationListener): DestinationListener =
        clipboardRouterDelegate
}
