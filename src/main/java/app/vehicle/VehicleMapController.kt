/*
 * Loads vehicles around the user's location and publishes them, keyed by id, through a relay that
 * getVehicles reads. connect must run first: it waits for the selected zone, a location fix and
 * the first visible region, creates a vehicle area, stores it with the location and subscribes to
 * its vehicles. The location stream from getConnectionDisposable then reopens that subscription
 * once the user moves far enough. Only one vehicle subscription is kept, and each new one disposes
 * the previous one.
 */
package app.vehicle

import account2.CustomerProvider
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import app.telnebex.NearestVehicleAnalytics
import app.dalvalia.ZoomFeatureGate
import app.location.UserLocationRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import parkingzone.MapStateSource
import app.geo.visibleRadius
import com.jakewharton.rxrelay2.BehaviorRelay
import location.distanceTo
import zone.ZoneRepository
import app.result.subscribeObservable
import app.result.subscribeSingleSource
import app.vehiclemap.VehicleSession
import xf0.VehicleArea
import xf0.VehicleBffDataSource

internal class VehicleMapController(
    private val vehicleBffDataSource: VehicleBffDataSource,
    private val locationUseCase: UserLocationRepository,
    private val nearestVehicleTracker: NearestVehicleAnalytics,
    private val vehicleBffFeatureUseCase: ZoomFeatureGate,
    private val zoneConfigProvider: ZoneRepository,
    private val customerProvider: CustomerProvider,
    private val cameraStateContract: MapStateSource,
) : VehicleSession {

    /**
     * Both stay null until connect's inner callbacks run, and location-driven refreshes are
     * skipped until then.
     */
    private var currentArea: VehicleArea? = null
    private var lastLocation: UserLocation? = null

    private val vehiclesSubject: BehaviorRelay<Map<String, Vehicle>> = BehaviorRelay.create()
    private var started: Boolean = false
    private var vehiclesDisposable: Disposable? = null

    override fun getConnectionDisposable(): Disposable =
        locationUseCase.observeUserLocation().subscribeObservable { location ->
            val area = currentArea
            // False while no earlier location is stored. For example, moving 1,600 m from the last
            // stored location gives true, and 900 m gives false.
            val hasMovedFarEnough = lastLocation?.distanceTo(location)?.let { it >= LOAD_THRESHOLD_METERS } ?: false
            if (area != null && hasMovedFarEnough) {
                refreshTelneBex(area, location)
            }
        }

    override val isConnected: Boolean
        get() = started

    override val isConnecting: Boolean
        get() = vehicleBffFeatureUseCase.isZoomEnabled()

    /**
     * Empty until the first vehicle list arrives, since the relay has no initial value.
     */
    override fun getVehicles(): List<Vehicle> =
        vehiclesSubject.value?.values?.toList() ?: emptyList()

    override fun connect(): Completable {
        started = true
        zoneConfigProvider.refresh()
        // The Completable completes when the zip function returns, and that function only starts
        // the area request.
        return Completable.fromSingle(
            Single.zip(
                zoneConfigProvider.observeSelectedZone(),
                locationUseCase.fetchUserLocation(),
                cameraStateContract.visibleRegion().firstOrError(),
            ) { rootZoneId, location, visibleRegion ->
                val userId = customerProvider.getCustomer()?.tierUserId
                this.lastLocation = location
                vehicleBffDataSource.createVehicleArea(rootZoneId.unwrap(), userId).subscribeSingleSource { vehicleArea ->
                    this.currentArea = vehicleArea
                    // For example, a visible radius of 800 gives a load radius of 1,000.
                    val radius = visibleRegion.visibleRadius
                    // Load vehicles a bit beyond the visible region
                    val vehicleAreaRadius = (radius * 1.25).toInt()
                    // Drops any earlier vehicle stream so that two streams never write to the
                    // relay at once.
                    vehiclesDisposable?.dispose()
                    vehiclesDisposable = vehicleArea
                        .observeVehicles(location, vehicleAreaRadius)
                        .subscribeObservable { vehicleList ->
                            val mappedVehicleList = vehicleList.map { it.toVehicle() }
                            nearestVehicleTracker.trackNearestVehicles(
                                NearestVehicleAnalytics.NearestVehicleEventData(
                                    location = location,
                                    vehicles = mappedVehicleList,
                                ),
                            )
                            // associateBy keeps the last vehicle for a repeated id, and each list
                            // replaces the whole map.
                            vehiclesSubject.accept(mappedVehicleList.associateBy { it.id })
                        }
                }
            },
        )
    }

    override fun disconnect() {
        vehicleBffDataSource.disconnect()
    }

    private fun refreshTelneBex(vehicleArea: VehicleArea, location: UserLocation) {
        lastLocation = location

        vehiclesDisposable?.dispose()
        // Unlike connect, this passes no radius and sends no nearest-vehicle analytics.
        vehiclesDisposable = vehicleArea.observeVehicles(location).subscribeObservable {
            val mappedVehicleList = it.map { vehicleList -> vehicleList.toVehicle() }
            vehiclesSubject.accept(mappedVehicleList.associateBy { vehicleList -> vehicleList.id })
        }
    }

    private companion object {
        private const val LOAD_THRESHOLD_METERS = 1_500f
    }
}
