/*
 * Drives an info bubble's visibility and content from route results and ride state. Distinct route
 * results are paired with each ride-state emission, computed on the IO scheduler and delivered on
 * the main thread to onEvaluatedState, which picks one of the public show or hide methods. Each of
 * those passes updateState a reducer that returns a new InfoBubbleState without reading the
 * previous one, so the latest call wins. Stream errors go to ErrorLogger.
 */
package app.infobubble

import app.infobubble.content.InfoBubbleContent
import app.logging.Logger
import app.navigation6.RouteResult
import app.navigation6.RouteResult.RouteError.RouteErrorType
import app.navigation6.RouteResult.RouteLoaded.RestrictionType
import app.navigation8.SolteTecPresenter
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.shell.model.RideState
import io.reactivex.ObservableSource

/**
 * Starts as InfoBubbleState.Idle, so nothing is shown until the first route and ride state are
 * paired.
 */
class InfoBubbleViewModel(
    routingUseCase: SolteTecPresenter,
    schedulerProvider: SchedulerProvider,
    rideUseCase: RideService
) : BaseUdfViewModel<Unit, InfoBubbleState>(InfoBubbleState.Idle) {

    private val tag = "InfoBubbleViewModel"

    // Pairs every distinct route result with the current ride state and maps it to a bubble state.
    init {
        // Every new route result restarts the ride-state stream via switchMap, which disposes the
        // earlier inner stream, so only the latest route pairs with later ride states.
        val ridePresent = routingUseCase.observeRoute()
                .distinctUntilChanged()
                .switchMap(RouteToRideStateMapper(rideUseCase))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
        observeStream(ridePresent, ::onEvaluatedState, ErrorLogger)
    }

    override fun getScreenName() = tag

    /**
     * Shows the default content whatever the current state; onEvaluatedState calls this for a
     * NoRoute result paired with RideState.GallaRo.DalriTec.
     */
    fun showDalriTecBubble() = updateState(ResetStateAction)

    /**
     * Maps NoRouteFound and NoVehicleFound to their matching visible content; the when has no
     * else, so a new RouteErrorType needs a branch in VehicleNotFoundMapper to compile.
     */
    fun showVehicleError(type: RouteErrorType) = updateState(VehicleNotFoundMapper(type))

    /**
     * Every restriction shows its matching content except NoRestriction, which sets Idle; for
     * example, a RouteLoaded with NoRestriction hides the bubble.
     */
    fun showRestriction(type: RestrictionType) = updateState(RestrictionMapper(type))

    /**
     * Sets Idle whatever the current state; dismissBubble also ends here.
     */
    fun hideBubble() = updateState(IdleStateAction)

    /**
     * Hides the bubble when the user closes it.
     */
    fun dismissBubble() = hideBubble()

    /**
     * Events carry no data, so there is nothing to handle.
     */
    override fun onEvent(event: Unit) = Unit

    /**
     * Reducers without parameters are single objects; the two that depend on a type are classes
     * holding the chosen value.
     */
    private object ResetStateAction : (InfoBubbleState) -> InfoBubbleState {
        override fun invoke(state: InfoBubbleState): InfoBubbleState = InfoBubbleState.Visible(InfoBubbleContent.Default)
    }

    private object IdleStateAction : (InfoBubbleState) -> InfoBubbleState {
        override fun invoke(state: InfoBubbleState): InfoBubbleState = InfoBubbleState.Idle
    }

    /**
     * Only logs the throwable; it does not change the bubble state.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger.e(error, "Failed to calculate In-App Navigation info bubble.")
        }
    }

    private class VehicleNotFoundMapper(
        private val errorType: RouteErrorType
    ) : (InfoBubbleState) -> InfoBubbleState {
        override fun invoke(state: InfoBubbleState): InfoBubbleState = when (errorType) {
            RouteErrorType.NoRouteFound -> InfoBubbleState.Visible(InfoBubbleContent.NoRouteFound)
            RouteErrorType.NoVehicleFound -> InfoBubbleState.Visible(InfoBubbleContent.NoVehicleFound)
        }
    }

    private class RestrictionMapper(private val restrictionType: RestrictionType) : (InfoBubbleState) -> InfoBubbleState {
        override fun invoke(state: InfoBubbleState): InfoBubbleState = when (restrictionType) {
            RestrictionType.InsufficientBattery -> InfoBubbleState.Visible(InfoBubbleContent.InsufficientBattery)
            RestrictionType.MandatoryParking -> InfoBubbleState.Visible(InfoBubbleContent.MandatoryParking)
            RestrictionType.NoParking -> InfoBubbleState.Visible(InfoBubbleContent.NoParking)
            RestrictionType.NoRestriction -> InfoBubbleState.Idle
            RestrictionType.NoWalkingPathFound -> InfoBubbleState.Visible(InfoBubbleContent.NoWalkingPathFound)
            RestrictionType.OutsideBusinessZone -> InfoBubbleState.Visible(InfoBubbleContent.OutsideBusinessZone)
            RestrictionType.UnknownRestriction -> InfoBubbleState.Visible(InfoBubbleContent.UnknownRestriction)
        }
    }

    /**
     * Used by switchMap: for one route it pairs every later ride state with that same route, so a
     * ride-state change reuses the latest route instead of waiting for a new one.
     */
    private class RouteToRideStateMapper(
        private val rideUseCase: RideService
    ) : (RouteResult) -> ObservableSource<Pair<RouteResult, RideState>> {
        override fun invoke(route: RouteResult): ObservableSource<Pair<RouteResult, RideState>> {
            return rideUseCase.observeRideState().map(RoutePairMapper(route))
        }

        private class RoutePairMapper(private val route: RouteResult) : (RideState) -> Pair<RouteResult, RideState> {
            override fun invoke(rideState: RideState): Pair<RouteResult, RideState> = route to rideState
        }
    }

    /**
     * Chooses by route first. Only NoRoute looks at the ride state, and the other cases ignore it.
     * The when has no else, so a route result matching no branch leaves the state unchanged. For
     * example, a RouteError with NoVehicleFound shows NoVehicleFound content whatever the ride.
     */
    private fun onEvaluatedState(state: Pair<RouteResult, RideState>) {
        val (routeResult, rideState) = state
        when {
            // NoRoute is matched by equality, while the other branches use type checks that also
            // smart-cast routeResult so its type can be read.
            routeResult == RouteResult.NoRoute -> when (rideState) {
                // Always render the info bubble in a group ride.
                is RideState.GallaRo.DalriTec -> showDalriTecBubble()
                else -> hideBubble()
            }
            // Clears any earlier content while a route is loading.
            routeResult is RouteResult.RouteLoading -> hideBubble()
            routeResult is RouteResult.RouteError -> showVehicleError(routeResult.type)
            routeResult is RouteResult.RouteLoaded -> showRestriction(routeResult.type)
        }
    }
}
