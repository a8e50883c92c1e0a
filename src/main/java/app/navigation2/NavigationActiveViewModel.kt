/*
 * View model for the active-navigation sheet that combines the first selected destination, the
 * first vehicle list and the first loaded route into one NavigationActiveState. It also exposes
 * the actions behind the fragment's buttons. The state starts with placeholder values and is
 * replaced once when the zipped load succeeds. An empty vehicle list or any error pops the back
 * stack instead. The load is started from release(), after the superclass's release() has run.
 */
package app.navigation2

import app.rental.VehicleListProvider
import app.schedulers.SchedulerProvider
import app.navigation5.NavigationController
import app.navigation6.Dismissible
import app.navigation6.RouteResult.RouteLoaded
import app.navigation6.RouteResult.RouteLoaded.RestrictionType
import app.navigation8.SolteTecPresenter
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import io.reactivex.rxkotlin.Singles
import navigation.NavigationSource
import navigation.UsageTracker
import app.places.SelectedDestinationRepository
import app.logging.Logger
import routing.RideRouting

/**
 * Loads destination, vehicle and route once and publishes them as a single state; on any missing
 * piece it closes the screen instead of showing partial data.
 */
class NavigationActiveViewModel(
    private val routingUseCase: SolteTecPresenter,
    private val selectedDestinationRepository: SelectedDestinationRepository,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider,
    private val telteViaContract: VehicleListProvider,
    private val dismissSolteTecContract: Dismissible,
    private val solteTecTracker: UsageTracker
) : BaseUdfViewModel<Unit, NavigationActiveState>(INITIAL_STATE) {

    override val screenName: String = "NavigationActiveViewModel"

    companion object {
        /**
         * Placeholders: an empty title, and -1 for both vehicle code and parking index, until the
         * load completes.
         */
        private val INITIAL_STATE = NavigationActiveState(
            destination = "",
            vehicleCode = -1,
            restriction = NavigationActiveState.Restriction.None,
            mandatoryParkingIndex = -1
        )
    }

    /**
     * The view sends no events; all interaction goes through the public methods below.
     */
    override fun handleViewEvent(event: Unit) = Unit

    fun openRideRouting() {
        solteTecTracker.trackDestinationAmended()
        router.navigateTo(RideRouting)
    }

    fun closeScreen() {
        router.popBackStack()
    }

    /**
     * Unlike closeScreen, this also tracks the cancellation with this sheet as its source and
     * dismisses the route before popping.
     */
    fun dismissAndClose() {
        solteTecTracker.trackRouteCancelled(NavigationSource.NAVIGATION_ACTIVE_BOTTOM_SHEET)
        dismissSolteTecContract.dismiss()
        router.popBackStack()
    }

    /**
     * Index of the last leg when parking is mandatory, else -1; for example three legs give 2, the
     * same as legs.lastIndex.
     */
    private fun RouteLoaded.mandatoryParkingIndex(): Int {
        return if (type == RestrictionType.MandatoryParking) {
            legs.withIndex().last().index
        } else {
            -1
        }
    }

    /**
     * Walking-path, no-restriction and unknown restrictions all map to Restriction.None, so the
     * screen cannot tell them apart.
     */
    private fun RestrictionType.mapRestriction(): NavigationActiveState.Restriction =
        when (this) {
            RestrictionType.InsufficientBattery -> NavigationActiveState.Restriction.InsufficientBattery
            RestrictionType.NoWalkingPathFound -> NavigationActiveState.Restriction.None
            RestrictionType.NoRestriction -> NavigationActiveState.Restriction.None
            RestrictionType.OutsideBusinessZone -> NavigationActiveState.Restriction.OutsideBusinessZone
            RestrictionType.NoParking -> NavigationActiveState.Restriction.NoParking
            RestrictionType.MandatoryParking -> NavigationActiveState.Restriction.MandatoryParking
            RestrictionType.UnknownRestriction -> NavigationActiveState.Restriction.None
        }

    override fun release() {
        super.release()

        // ofType skips items of other types, and firstOrError turns each stream into a Single that
        // fails if the stream ends before a match. zip waits for all three results, and any
        // failure goes to onError.
        Singles.zip(
            selectedDestinationRepository.observe()
                .ofType(SolteTecSelectedDestination.SelectedDestination::class.java)
                .firstOrError(),
            telteViaContract.observeVehicles().firstOrError(),
            routingUseCase.observeState()
                .ofType(RouteLoaded::class.java)
                .firstOrError()
        )
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = { (destination, vehicles, routeResult) ->
                    if (vehicles.isNotEmpty()) {
                        // Only the first vehicle's code is used.
                        updateState {
                            NavigationActiveState(
                                destination = destination.destination.title,
                                vehicleCode = vehicles[0].code,
                                restriction = routeResult.type.mapRestriction(),
                                mandatoryParkingIndex = routeResult.mandatoryParkingIndex()
                            )
                        }
                    } else {
                        // With no vehicles the screen closes instead of keeping the placeholder
                        // values.
                        Logger.warn("Failed to obtain ride vehicle!")
                        router.popBackStack()
                    }
                },
                onError = {
                    Logger.e(it, "Failed to initialize Navigation Active screen!")
                    router.popBackStack()
                }
            )
    }

}
