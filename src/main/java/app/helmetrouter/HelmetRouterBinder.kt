package app.helmetrouter

import android.os.Bundle
import app.navigation5.DestinationListener
import app.navigation5.DestinationLookup
import com.aldenor.app.model.HelmetUnlockOrigin
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.helmet.presentation.onboarding.HelmetOnboardingActivity
import helmet.HelmetCheckDestination
import helmet.onboarding.HelmetOnboardingDestination
import routes.ScreenRoute

/**
 * Builds the helmet feature's route resolver on the app's resolver: a [HelmetOnboardingDestination]
 * opens [HelmetOnboardingActivity] with the origin of the unlock request; a [HelmetCheckDestination] (an end ride
 * refused with the helmet not back in its box) opens the map, where the ride is ended.
 */
class HelmetRouterBinder {

    fun createRouter(clipboardRouterDelegate: DestinationListener): DestinationListener {
        clipboardRouterDelegate.addListener(DestinationLookup { destination ->
            if (destination == HelmetCheckDestination) return@DestinationLookup ScreenRoute(MapActivity::class.java)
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
