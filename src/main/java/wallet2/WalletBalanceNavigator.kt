/*
 * Maps route tags to the screens of the wallet flow. resolve matches the tag and builds a
 * ScreenRoute that names the activity, fragment, transitions and extras. Three cases open
 * WalletBalanceActivity with different fragments, and any unknown tag yields null.
 */
package wallet2

import app.balance.BalanceDetailsFragment
import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import app.rentalstatus.NoOpDestination
import app.walletbalance.topup.TopUpBalanceFragment
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.walletbalance.presentation.WalletBalanceActivity
import lt.RideDestination
import purchase.success.PurchaseSuccessFragment
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Stateless singleton, so every caller shares the same lookup.
 */
object WalletBalanceNavigator : DestinationLookup {
    /**
     * Branches are tried in order and the first match wins. The first two compare the tag by
     * equality, the later ones test its type, and else gives null.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        NoOpDestination -> ScreenRoute(
            activityClass = WalletBalanceActivity::class.java,
            fragmentClass = BalanceDetailsFragment::class.java,
            transitions = createDefaultPair(),
            fragmentTransition = createAlternatePair()
        )
        // This tag opens the top-up fragment, not balance details, with the same transitions as
        // the branch above.
        OverviewDestination -> ScreenRoute(
            activityClass = WalletBalanceActivity::class.java,
            fragmentClass = TopUpBalanceFragment::class.java,
            transitions = createDefaultPair(),
            fragmentTransition = createAlternatePair()
        )
        is PriceLabelDestination -> ScreenRoute(
            activityClass = WalletBalanceActivity::class.java,
            fragmentClass = PurchaseSuccessFragment::class.java,
            transitions = createDefaultPair(),
            fragmentTransition = createAlternatePair(),
            extras = mapOf(
                "price_label" to destination.priceLabel
            ).toBundle()
        )
        // The purchase success's start ride: the map, with the vehicles around the rider.
        is RideDestination -> ScreenRoute(MapActivity::class.java, transitions = createDefaultPair())
        else -> null
    }
}
