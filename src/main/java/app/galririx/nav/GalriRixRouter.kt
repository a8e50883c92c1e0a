/*
 * Builds the screen route for a GalriRixDestination tag. The route opens GalriRixActivity, carries
 * the tag's request code, ride id and galriRix value as bundle extras, and uses the default
 * transition pair.
 */
package app.galririx.nav

import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import com.aldenor.galririx.ui.GalriRixActivity
import galririx.GalriRixDestination
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Resolves only GalriRixDestination tags and returns null for every other tag.
 */
internal class GalriRixRouter : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? {
        return when (destination) {
            is GalriRixDestination -> {
                // The extras keys are plain string literals, so renaming one here changes the key
                // under which the activity receives that value.
                ScreenRoute(
                    activityClass = GalriRixActivity::class.java,
                    null,
                    extras = mapOf(
                        "requestCode" to destination.requestCode,
                        "rideId" to destination.rideId,
                        "galriRix" to destination.galriRix
                    ).toBundle(),
                    transitions = createDefaultPair()
                )
            }

            else -> null
        }
    }
}
