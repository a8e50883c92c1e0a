/*
 * Turns a navigation tag into the update screen's activity route. The resolver holds no state, and
 * any tag it does not handle gives null.
 */
package appupdate.di

import app.core.DefaultCallback
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import com.aldenor.appupdate.UpdateAppActivity
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * [DestinationLookup] that maps [DefaultCallback] to a [ScreenRoute] for [UpdateAppActivity].
 */
object UpdateAppDestinationResolver : DestinationLookup {

    /**
     * The two null arguments are passed by position, between the activity class and the named
     * transitions built by createDefaultPair.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is DefaultCallback -> ScreenRoute(
            activityClass = UpdateAppActivity::class.java,
            null,
            null,
            transitions = createDefaultPair(),
        )

        else -> null
    }
}
