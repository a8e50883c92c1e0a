/*
 * Drives a radar confirmation screen. confirmSelection stores the chosen time, location and
 * tracking data and fills the screen state with a reverse-geocoded address. A later Confirm event
 * goes through checkBookingState, which either searches for a nearby scooter or e-bike or
 * schedules a radar for the nearest city's root zone. A failed vehicle search falls back to
 * scheduling the radar. The three lateinit fields are assigned only in confirmSelection, so it
 * must run before Confirm or any public method, otherwise reading them throws
 * UninitializedPropertyAccessException.
 */
package radar.confirmation

import app.ui.snackbar.BaseUdfViewModel
import app.navigation5.NavigationController
import domain.RadarEventChannel
import usecase.RadarUseCase
import app.ride7.findNearest
import app.radar.schedule.RadarTrackingListener
import app.radar.schedule.RadarTracking
import app.radar.selection.RadarTrackingInfo
import app.radar.selection.SelectedLocation
import app.location.LocationGeocoder
import app.schedulers.SchedulerProvider
import app.vehiclemap.VehicleQuery
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import org.joda.time.DateTime
import timber.log.Timber
import zone.ZoneRepository

class RadarConfirmationViewModel(
        private val router: NavigationController,
        private val radarUseCase: RadarUseCase,
        private val zoneConfigProvider: ZoneRepository,
        private val schedulerProvider: SchedulerProvider,
        private val radarEventChannel: RadarEventChannel,
        private val radarTrackingData: RadarTrackingListener,
        private val geocoderManager: LocationGeocoder,
        private val vehicleContract: VehicleQuery
) : BaseUdfViewModel<ConfirmationEvent, RadarConfirmationState>(RadarConfirmationState()) {

    companion object {
        private const val START_RADAR_TAG = "START_RADAR_TAG"
        private const val FINDING_VEHICLE = "FINDING VEHICLE"
    }

    private val tag = "RadarConfirmationViewModel"
    override val screenName = tag

    private lateinit var selectedTime: RadarTrackingInfo
    private lateinit var selectedLocation: SelectedLocation
    private lateinit var radarTracking: RadarTracking

    /**
     * Dismiss leaves the screen without scheduling anything; Confirm depends on confirmSelection
     * having already run.
     */
    override fun handleViewEvent(event: ConfirmationEvent) {
        when (event) {
            ConfirmationEvent.Dismiss -> router.popBackStack()
            ConfirmationEvent.Confirm -> checkBookingState()
        }
    }

    fun confirmSelection(time: RadarTrackingInfo, location: SelectedLocation, radarTracking: RadarTracking) {
        this.selectedTime = time
        this.selectedLocation = location
        this.radarTracking = radarTracking
        // The state update runs on the main thread whether or not geocoding succeeds, so time and
        // day are always shown.
        geocoderManager
                .reverseGeocode(Location(selectedLocation.latitude, selectedLocation.longitude))
                .observeOn(schedulerProvider.mainThreadScheduler)
                .executeSingle(
                        onSuccess = { geocoded ->
                            updateState {
                                // The postal code is appended after a comma, so address X with
                                // postal code P is displayed as "X, P".
                                it.copy(time = time.name, day = time.interval, address = location.address + ", " + geocoded.postalCode)
                            }
                        },
                        onError = {
                            updateState {
                                // If geocoding fails, the plain address is shown without a postal
                                // code.
                                it.copy(time = time.name, day = time.interval, address = location.address)
                            }
                        }
                )
    }

    /**
     * The nearest-city zone config supplies the root zone id for the radar request. On success,
     * the confirmed schedule is tracked, the event channel is marked loaded and the screen closes;
     * errors are only logged and the screen stays open.
     */
    fun loadRadar() {
        zoneConfigProvider
                .observeNearestCity()
                .flatMap { config ->
                    radarUseCase.fetchRadar(
                            rootZoneId = config.rootZoneId,
                            startsAt = selectedTime.dateTime,
                            latitude = selectedLocation.latitude,
                            longitude = selectedLocation.longitude
                    )
                }
                .observeOn(schedulerProvider.mainThreadScheduler)
                .executeSingle(
                        taskTag = START_RADAR_TAG,
                        onSuccess = {
                            radarTrackingData.trackScheduleConfirmed(radarTracking)
                            radarEventChannel.markLoaded()
                            router.navigateUp()
                        },
                        onError = {
                            Timber.d(it)
                        }
                )
    }

    /**
     * Searches within 250 m of the selected point, keeps the nearest result, publishes it to the
     * radar event channel and closes the screen. Any error in the search or in picking the nearest
     * vehicle schedules a radar instead.
     */
    fun findVehicle() {
        val desiredLocation = Location(latitude = selectedLocation.latitude, longitude = selectedLocation.longitude)
        vehicleContract
                .findVehiclesNear(
                        location = desiredLocation,
                        radiusInM = 250,
                        vehicleTypes = listOf(Vehicle.Type.SCOOTER, Vehicle.Type.EBIKE)
                )
                .map { allVehicles ->
                    desiredLocation.findNearest(allVehicles)
                }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .executeSingle(
                        taskTag = FINDING_VEHICLE,
                        onSuccess = {
                            radarEventChannel.emitter.consumer.accept(it)
                            router.navigateUp()
                        },
                        onError = {
                            loadRadar()
                        }
                )
    }

    fun checkBookingState() {
        // For example, a time 90 s ahead gives a difference of 90000, which searches for a
        // vehicle. A time 180 s ahead (180000), or one that is now or already past (0 or less),
        // calls loadRadar.
        when {
            radarTracking.usedDefaultTime -> {
                // With the default time, the target moves to one minute from now, so a radar
                // fallback from findVehicle starts almost immediately.
                selectedTime = selectedTime.copy(dateTime = DateTime().plusMinutes(1))
                findVehicle()
            }
            // selected time lies within the next two minutes: look for a vehicle right away
            (selectedTime.dateTime.millis - DateTime().millis) in 1L..120000L -> findVehicle()
            else -> loadRadar()
        }
    }
}
