/*
 * Prepares a route preview from the user's position, through a recommended vehicle, to a chosen
 * destination. Each stage is published as a RouteResult through RideUseCase, and observeState()
 * exposes those results as a stream. prepareNavigation() first emits either a no-vehicle error or
 * a vehicle segment. It then fetches directions, optionally with a walking path to the vehicle
 * placed first, and emits a loaded route on success. Failures in the directions stream become
 * NoRouteFound results and tracking events, not errors passed to the caller.
 */
package app.navigation8

import app.option.Option
import app.navigation6.RouteResult
import app.schedulers.SchedulerProvider
import com.aldenor.torvoza.contract.SolteTecPathProvider
import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.toLocation
import directions.Directions
import directions.DirectionsWrapper
import directions.VehicleRange
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import navigation.UsageTracker
import results.RouteResultFactory
import routing.RideUseCase

class SolteTecPresenter(
    private val routeRepository: RideUseCase,
    private val directionsWrapper: DirectionsWrapper,
    private val schedulerProvider: SchedulerProvider,
    private val solteTecTracker: UsageTracker
) : SolteTecPathProvider {

    override fun prepareNavigation(
        userLocation: UserLocation, recommendedVehicle: Option<Vehicle>,
        selectedDestination: SelectedDestination, includingWalkingPathToVehicle: Boolean): Completable {

        val currentPosition = userLocation.toLocation()
        val destination = selectedDestination.location
        // Without a vehicle, the method tracks the case, emits NoVehicleFound with code -1 and
        // returns an already-completed Completable; it requests no directions.
        val vehicle = recommendedVehicle.toNullable() ?: run {
            solteTecTracker.trackVehicleTooFarTriggered()
            emitNoVehicleFound(currentPosition, destination)
            return Completable.complete()
        }

        // The vehicle segment is emitted immediately, ahead of any directions result.
        emitRouteResult(currentPosition, destination, vehicle.code)
        val sourceAndDestination = if (includingWalkingPathToVehicle) {
            buildRouteWithWalkingPath(currentPosition, vehicle, destination)
        } else {
            directionsWrapper.directions(vehicle, destination)
        }

        return sourceAndDestination.observeOn(schedulerProvider.mainThreadScheduler)
            .doOnError {
                solteTecTracker.trackInAppError()
                emitNoRouteFound(currentPosition, destination, vehicle.code)
            }
            .toMaybe()
            .onErrorComplete()
            .doOnSuccess { directions ->
                solteTecTracker.trackRoutePreview()
                // An error thrown while building or emitting the loaded route reaches the second
                // doOnError. There it is tracked as a mapping error and also emitted as
                // NoRouteFound.
                return@doOnSuccess handleUnlockResult(
                    userLocation.toLocation(),
                    selectedDestination.location,
                    vehicle,
                    selectedDestination.destination.title,
                    directions
                )
            }
            .ignoreElement()
            .doOnError {
                solteTecTracker.trackInAppMappingError()
                emitNoRouteFound(currentPosition, destination, vehicle.code)
            }
            .onErrorComplete()
    }

    override fun observeState(): Observable<RouteResult> {
        return routeRepository.observeRoute()
    }

    /**
     * Cancellation is delegated to the repository; this presenter holds no subscription of its
     * own.
     */
    fun stopRouting() {
        routeRepository.cancelRoute()
    }

    private fun buildRouteWithWalkingPath(currentPosition: Location, vehicle: Vehicle, destination: Location): Single<Directions> {
        val pathToVehicleRoute = directionsWrapper.vehicleRange(currentPosition, vehicle.location)
        // Both requests must succeed, otherwise zip fails and the caller emits NoRouteFound.
        // Example: a walking path plus two vehicle routes gives three routes with the walking
        // route first. Parking status and vehicle range come from the vehicle directions.
        return Singles.zip(pathToVehicleRoute, directionsWrapper.directions(vehicle, destination))
            .map { (walkingPath, directionToVehicles) ->
                val newRoutes = listOf(walkingPath.toWalkingPath()) + directionToVehicles.routes
                Directions(newRoutes, directionToVehicles.parkingStatus, directionToVehicles.vehicleRange)
            }
    }

    private fun emitRouteResult(currentPosition: Location, destination: Location, code: Int) {
        routeRepository.emitResult(RouteResultFactory.createVehicleSegment(currentPosition, destination, code))
    }

    private fun emitNoRouteFound(currentPosition: Location, destination: Location, code: Int) {
        routeRepository.emitResult(RouteResultFactory.createSegment(
            currentPosition, destination, RouteResult.RouteError.RouteErrorType.NoRouteFound, code))
    }

    private fun emitNoVehicleFound(currentPosition: Location, destination: Location) {
        routeRepository.emitResult(RouteResultFactory.createSegment(
            currentPosition, destination, RouteResult.RouteError.RouteErrorType.NoVehicleFound, -1)
        )
    }

    private fun handleUnlockResult(
        currentLocation: Location,
        destination: Location,
        vehicle: Vehicle,
        address: String,
        directions: Directions
    ) {
        val routeLoaded = RouteResultFactory.createRoute(currentLocation, destination, vehicle, address, directions)

        // Insufficient battery gets its own tracking event, and outside-business-zone and
        // no-parking share one. Any other type is emitted without a tracking event.
        if (routeLoaded.type == RouteResult.RouteLoaded.RestrictionType.InsufficientBattery)
            solteTecTracker.trackInsufficientBattery()
        else if (routeLoaded.type == RouteResult.RouteLoaded.RestrictionType.OutsideBusinessZone || routeLoaded.type == RouteResult.RouteLoaded.RestrictionType.NoParking)
            solteTecTracker.trackParkingRestrictionMessage()

        routeRepository.emitResult(routeLoaded)
    }

    /**
     * Turns a vehicle range into a walking route that keeps its locations and its minimum and
     * maximum distances.
     */
    private fun VehicleRange.toWalkingPath() =
        Directions.Route(Directions.Route.RouteModality.Walking, this.locations, this.minDistance, this.maxDistance)

}
