/*
 * Holds the route panel's state for one vehicle. When the view is created, it looks up the rider's
 * current location, fetches a walking route to the vehicle, and publishes either the first route's
 * distance and duration or an error signal. Button taps become events on Output's relays. Removals
 * from RouteNavigationManager are forwarded to output.remove.
 */
package com.aldenor.app.ui.route

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.app.model.Vehicle
import com.aldenor.directions.datasource.WalkingRouteDataSource
import com.aldenor.shell.model.Location
import com.aldenor.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import location2.LocationDataSource

/**
 * The route panel's state: the walking route from the rider's location to [vehicle] (its distance and duration in
 * [output.route]), and the rider's choices: start the rental, navigate, select the vehicle, close.
 */
class RouteNavigationViewModel(
    private val locationDataSource: LocationDataSource,
    private val walkingRouteDataSource: WalkingRouteDataSource,
    private val routeNavigationManager: RouteNavigationManager
) : BaseViewModel() {

    /** Distance in metres and duration in seconds of the walking route. */
    data class WalkingRoute(val distance: Double, val duration: Double)

    class Output {
        /**
         * A BehaviorRelay, so a subscriber that arrives after the fetch still gets the last route.
         */
        val route: BehaviorRelay<WalkingRoute> = BehaviorRelay.create()
        val error: PublishRelay<Unit> = PublishRelay.create()
        val startRental: PublishRelay<Unit> = PublishRelay.create()
        val startNavigation: PublishRelay<Vehicle> = PublishRelay.create()
        val remove: PublishRelay<Unit> = PublishRelay.create()
        val selectVehicle: PublishRelay<Vehicle> = PublishRelay.create()
    }

    val output = Output()

    /**
     * This must be set before onViewCreated and before any click, or reading it throws.
     */
    lateinit var vehicle: Vehicle

    override fun onViewCreated() {
        super.onViewCreated()
        // A response with no routes makes first() throw, which reaches the error branch just like
        // a failed location or route fetch.
        locationDataSource.getCurrentLocation()
            .flatMap { walkingRouteDataSource.fetchWalkingRoute(it, Location(vehicle.lat, vehicle.lng)) }
            .map { response -> response.data.routes.first().let { WalkingRoute(it.distance, it.duration) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ output.route.accept(it) }, { output.error.accept(Unit) })
            .disposeOnDestroy()
        routeNavigationManager.observeRemovals().subscribe(output.remove).disposeOnDestroy()
    }

    fun onStartRentalClicked() = output.startRental.accept(Unit)

    fun onNavigateClicked() = output.startNavigation.accept(vehicle)

    /**
     * Emits the vehicle first and then a removal, without going through the manager.
     */
    fun onVehicleClicked() {
        output.selectVehicle.accept(vehicle)
        output.remove.accept(Unit)
    }

    /**
     * Goes through the manager, which forgets its kept navigation and emits a removal that comes
     * back here as output.remove.
     */
    fun onCloseClicked() = routeNavigationManager.removeRoute()
}
