package app.inbox.nav

import app.common.defaults.DefaultInstance
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import com.braze.ui.activities.ContentCardsActivity
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * 将 inbox 的目的地映射为打开 [ContentCardsActivity] 的路由。
 */
object InboxNavigationResolver : DestinationLookup {

    /**
     * 将 [RouteTag] 映射到相应的 [Route]。
     *
     * @param destination 目的地
     * @return 对应的 [Route]，不支持时为 null
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is DefaultInstance -> ScreenRoute(
            activityClass = ContentCardsActivity::class.java,
            fragmentClass = null,
            extras = null,
            transitions = createDefaultPair()
        )

        else -> null
    }

}
