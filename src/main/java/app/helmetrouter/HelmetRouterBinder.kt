package app.helmetrouter

import android.os.Bundle
import app.navigation5.DestinationListener
import app.navigation5.DestinationLookup
import com.aldenor.app.model.HelmetUnlockOrigin
import com.aldenor.helmet.presentation.onboarding.HelmetOnboardingActivity
import helmet.onboarding.HelmetOnboardingDestination
import routes.ScreenRoute

/**
 * Builds the helmet feature's route resolver on the app's resolver: a [HelmetOnboardingDestination]
 * opens [HelmetOnboardingActivity] with the origin of the unlock request.
 */
class HelmetRouterBinder {

    fun createRouter(clipboardRouterDelegate: DestinationListener): DestinationListener {
        clipboardRouterDelegate.addListener(DestinationLookup { destination ->
            (destination as? HelmetOnboardingDestination)?.let {
                ScreenRoute(
                    HelmetOnboardingActivity::class.java,
                    extras = Bundle().apply {
                        putSerializable("helmetUnlockOrigin", HelmetUnlockOrigin.valueOf(it.unlockOrigin.name))
                    }
                )
            }
        })
        return clipboardRouterDelegate
    }
}
