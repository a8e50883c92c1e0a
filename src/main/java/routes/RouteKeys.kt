package routes

import app.lanvera.survey.LanveRaSurveyFragment
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import com.aldenor.pririnix.ui.PririNixActivity
import pririnix.PririNixDestinationKey
import pririnix.thankyou.PririNixThankYouFragment
import rider.stats2.PririNixHomeFragment
import statsnavigation.PririNixDestination

/**
 * Route lookups that a feature module adds to the app's resolver.
 */
object RouteKeys {
    /**
     * The rider stats screens (home, survey, thanks), in their host PririNixActivity.
     */
    val RIDER_STATS: DestinationLookup = DestinationLookup { destination ->
        val fragment = when (destination) {
            PririNixDestinationKey -> PririNixHomeFragment::class.java
            PririNixDestination.Detail -> LanveRaSurveyFragment::class.java
            PririNixDestination.ThankYou -> PririNixThankYouFragment::class.java
            else -> null
        }
        fragment?.let { ScreenRoute(PririNixActivity::class.java, it, transitions = createDefaultPair()) }
    }
}
