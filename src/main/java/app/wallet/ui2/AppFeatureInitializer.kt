/*
 * Registers the wallet's two feature flags on a provider and adds the wallet destination mapper to
 * a destination listener. Both methods return the object they were given, via apply, so the calls
 * can be chained.
 */
package app.wallet.ui2

import app.navigation5.DestinationListener
import app.payment.analytics2.LimitedContingentsUsageFeature
import app.payment.analytics2.ShopSubscriptionCancelSurveyFeature
import app.subscription.destinations.WalletDestinationMapper
import featureflags.FeatureFlagsProvider

class AppFeatureInitializer {

    fun registerFeatureFlags(
        featureFlagsProvider: FeatureFlagsProvider
    ): FeatureFlagsProvider = featureFlagsProvider.apply {
        register(listOf(LimitedContingentsUsageFeature, ShopSubscriptionCancelSurveyFeature))
    }

    fun registerRouteResolver(
        routeResolverWrapper: DestinationListener
    ): DestinationListener = routeResolverWrapper.apply {
        addListener(WalletDestinationMapper)
    }
}
