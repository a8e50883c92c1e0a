package app.helmetrouter

import androidx.core.os.bundleOf
import app.navigation5.DestinationListener
import com.aldenor.app.model.HelmetUnlockOrigin
import com.aldenor.helmet.presentation.onboarding.HelmetOnboardingActivity
import helmet.onboarding.HelmetOnboardingDestination
import routes.ScreenRoute

/**
 * Builds the helmet feature's route resolver on the app's resolver: the helmet onboarding
 * destination opens [HelmetOnboardingActivity] with its unlock origin.
 */
class HelmetRouterBinder {

    fun createRouter(clipboardRouterDelegate: DestinationListener): DestinationListener =
        clipboardRouterDelegate.apply {
            addListener { destination ->
                (destination as? HelmetOnboardingDestination)?.let {
                    ScreenRoute(
                        HelmetOnboardingActivity::class.java,
                        extras = bundleOf("helmetUnlockOrigin" to HelmetUnlockOrigin.valueOf(it.unlockOrigin.name))
                    )
                }
            }
        }
}
