/*
 * Resolves route tags to screen routes for settings. Only the NoOpProvider tag is handled, and it
 * yields a route that opens SettingsFragment inside SettingsActivity. Every other tag resolves to
 * null.
 */
package app.navigation7

import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.settings.privacy.SettingsFragment
import app.ui.defaults.NoOpProvider
import com.aldenor.settings.presentation.SettingsActivity
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

object SettingsRouteProvider: DestinationLookup {
    override fun resolve(destination: RouteTag): Route? =
        when (destination) {
            // when compares tags with equals, so only this exact tag matches; the null, the two
            // pairs and false are handed to ScreenRoute as they stand.
            NoOpProvider -> ScreenRoute(
                SettingsActivity::class.java,
                SettingsFragment::class.java,
                null,
                createDefaultPair(),
                createAlternatePair(),
                false
            )
            else -> null
        }

}
