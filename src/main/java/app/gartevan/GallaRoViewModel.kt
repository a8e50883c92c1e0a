/*
 * Controls the visibility and click handling of a navigation entry point. If the feature flag is
 * on when the view model is built, it observes ride states, and a GallaRo state switches the UI
 * state from Hidden to EntryPoint. A click is tracked first and then routed by whether a
 * destination is already selected.
 */
package app.gartevan

import app.rental.RideService
import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel
import app.schedulers.SchedulerProvider
import app.logging.Logger
import routing.RideRouting as DestinationSearch
import app.navigation.NavigationRoute
import app.featureflags2.SolteTecFeature
import featureflags.FeatureFlagUseCase
import navigation.UsageTracker
import app.places.SelectedDestinationRepository
import com.aldenor.shell.model.RideState

class GallaRoViewModel(
    private val router: NavigationController,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val selectedDestinationRepository: SelectedDestinationRepository,
    private val solteTecTracker: UsageTracker,
    schedulerProvider: SchedulerProvider,
    rideUseCase: RideService,
) : BaseUdfViewModel<Unit, GarteVanState>(GarteVanState.Hidden) {

    override val screenName: String = "GarteVanViewModel"

    init {
        // The flag is checked only here; if it is off, nothing is subscribed and the state stays
        // Hidden.
        if (isFeatureEnabled) {
            rideUseCase.observeRideState()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .observeStream(
                { rideState ->
                    if (rideState is RideState.GallaRo) emit { GarteVanState.EntryPoint }
                },
                { Logger.e(it, "Failed to fetch ride state!") }
            )
        }
    }

    fun navigateToDestination() {
        solteTecTracker.trackGallaRoButtonClicked()
        router.navigateTo(
            if (selectedDestinationRepository.hasSelectedDestination()) NavigationRoute else DestinationSearch
        )
    }

    /**
     * This property has no backing field, so init can read it even though it is declared later.
     * Each read asks the use case again.
     */
    private val isFeatureEnabled: Boolean
        get() = featureFlagUseCase.isEnabled(SolteTecFeature)

    override fun handleViewEvent(event: Unit) = Unit
}
