/*
 * Resolves two how-to route tags to screen routes that open DradaLinActivity. The plain key opens
 * the activity alone. A HowToDestination also names HowToFragment, passes its mode as an extra and
 * sets an alternate fragment transition. Any other tag resolves to null.
 */
package app.navigation

import com.aldenor.dradalin.ui.DradaLinActivity
import altaro.HowToFragment
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import routes.Route
import routes.RouteTag
import routes.ScreenRoute
import safety.HowToDestination
import safety.HowToDestinationKey

internal object DradaLinRouter : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? {
        return when (destination) {
            is HowToDestinationKey -> ScreenRoute(
                activityClass = DradaLinActivity::class.java,
                fragmentClass = null,
                extras = null,
                transitions = createDefaultPair()
            )

            is HowToDestination -> {
                // The mode is carried under the key howToMode, then converted to a Bundle for the
                // route's extras.
                val paramsMap = mapOf("howToMode" to destination.howToDradaLinMode)
                ScreenRoute(
                    activityClass = DradaLinActivity::class.java,
                    fragmentClass = HowToFragment::class.java,
                    extras = paramsMap.toBundle(),
                    transitions = createDefaultPair(),
                    fragmentTransition = createAlternatePair(),
                    false
                )
            }

            else -> null
        }
    }
}
