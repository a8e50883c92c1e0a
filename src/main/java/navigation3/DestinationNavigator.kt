/*
 * Maps route tags to web view routes. A NavigationEvent becomes a full-screen ScreenRoute opening
 * WebViewActivity, a WebViewBottomSheetDestination becomes a cancelable BottomSheetRoute showing
 * WebViewFragment, and any other tag yields null.
 */
package navigation3

import app.destination.NavigationEvent
import app.destination.WebViewBottomSheetDestination
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import com.aldenor.webview.ui.WebViewActivity
import com.aldenor.webview.ui.WebViewFragment
import routes.BottomSheetRoute
import routes.RouteTag
import routes.Route
import routes.ScreenRoute

object DestinationNavigator : DestinationLookup {
    /**
     * Both routes pass the page under the same keyWebViewToOpen extra key; only the bottom sheet
     * also passes redirect_url_param.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is NavigationEvent -> ScreenRoute(
            activityClass = WebViewActivity::class.java,
            null,
            extras = mapOf(
                "keyWebViewToOpen" to destination.destination
            ).toBundle(),
            transitions = createDefaultPair()
        )
        is WebViewBottomSheetDestination -> BottomSheetRoute(
            sheetFragmentType = WebViewFragment::class.java,
            null,
            extras = mapOf(
                "keyWebViewToOpen" to destination.siteToOpen,
                "redirect_url_param" to destination.redirectUrlParam
            ).toBundle(),
            null,
            isCancelable = true,
        )
        else -> null
    }
}
