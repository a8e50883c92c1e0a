/*
 * Builds a RideErrorHandler for Koin from nine collaborators resolved from the scope and one
 * String taken from the definition parameters. Each one is first resolved into a typed local and
 * then passed by name, so the order of the locals does not have to match the constructor's
 * parameter order.
 */
package app.di11

import app.endride.EndRideCallback
import app.analytics.RideAnalyticsTracker
import parking.vps.VpsParkingFlow
import featureflags.FeatureFlagUseCase
import app.rental.RideDoneCallback
import app.rental.RideService
import mp.ConvenienceFeeContract
import app.navigation5.NavigationController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ride.error.RideErrorHandler
import s70.GalriRixContract

internal object ConfigDefinition : Function2<Scope, ParametersHolder, RideErrorHandler> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): RideErrorHandler {
        // The declared local types decide which definitions are looked up. A missing definition
        // throws at that line, before the handler is built.
        val analyticsTracker: RideAnalyticsTracker = p1.get()
        val featureFlagUseCase: FeatureFlagUseCase = p1.get()
        val rideDoneCallback: RideDoneCallback = p1.get()
        val endRideCallback: EndRideCallback = p1.get()
        val rideService: RideService = p1.get()
        val navigationController: NavigationController = p1.get()
        val galriRixContract: GalriRixContract = p1.get()
        val convenienceFeeContract: ConvenienceFeeContract = p1.get()
        // supplied by the caller as a definition parameter
        val tag: String = p2.get()
        // Its place after the tag only changes the order of lookups, not which argument it feeds.
        val vpsParkingFlow: VpsParkingFlow = p1.get()
        // The relocation and convenience fee contracts are handed over as the galriRixFlow
        // and convenienceFeeFlow arguments.
        return RideErrorHandler(
            analyticsTracker = analyticsTracker,
            featureFlagUseCase = featureFlagUseCase,
            rideDoneCallback = rideDoneCallback,
            endRideCallback = endRideCallback,
            rideService = rideService,
            navigationController = navigationController,
            galriRixFlow = galriRixContract,
            vpsParkingFlow = vpsParkingFlow,
            convenienceFeeFlow = convenienceFeeContract,
            rideErrorHandlerTag = tag,
        )
    }
}
