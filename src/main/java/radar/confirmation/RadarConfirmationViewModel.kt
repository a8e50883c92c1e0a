package radar.confirmation

import app.ui.snackbar.BaseUdfViewModel
import app.navigation5.NavigationController
import app.radar.RadarContract
import app.radar.RadarEventChannel
import app.radar.RadarUseCase
import app.radar.NearestVehicleFinder
import app.radar.schedule.RadarTracking
import app.radar.RadarTrackingInfo
import app.radar.SelectedLocation
import app.location.LocationGeocoder
import app.schedulers.SchedulerProvider
import app.vehiclemap.VehicleContract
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
        private val radarTrackingData: RadarContract.Tracking.Data,
        private val geocoderManager: LocationGeocoder,
        private val vehicleContract: VehicleContract.Data
) : BaseUdfViewModel<ConfirmationEvent, RadarConfirmationState>(RadarConfirmationState()) {

    companion object {
        private const val START_RADAR_TAG = "START_RADAR_TAG"
        private const val FINDING_VEHICLE = "FINDING VEHICLE"
    }

    private val tag = "RadarConfirmationViewModel"
    override fun getScreenName() = tag

    /**
     * Set only by confirmSelection, which must run before Confirm, loadRadar or findVehicle, or
     * these lateinit reads throw.
     */
    private lateinit var selectedTime: RadarTrackingInfo
    private lateinit var selectedLocation: SelectedLocation
    private lateinit var radarTracking: RadarTracking

    override fun handleViewEvent(viewEvent: ConfirmationEvent) {
        when (viewEvent) {
            ConfirmationEvent.Dismiss -> router.popBackStack()
            ConfirmationEvent.Confirm -> checkBookingState()
        }
    }

    fun confirmSelection(time: RadarTrackingInfo, location: SelectedLocation, radarTracking: RadarTracking) {
        this.selectedTime = time
        this.selectedLocation = location
        this.radarTracking = radarTracking
        geocoderManager
                .reverseGeocode(Location(selectedLocation.latitude, selectedLocation.longitude))
                .observeOn(schedulerProvider.mainThreadScheduler)
                .executeSingle(
                        onSuccess = {
                            updateState {
                                // The postal code from reverse geocoding is appended after a comma
                                // to the selected address.
                                copy(time = time.name, day = time.interval, address = location.address + ", " + it.postalCode)
                            }
                        },
                        onError = {
                            updateState {
                                // If geocoding fails the state is still filled, just without the
                                // postal code.
                                copy(time = time.name, day = time.interval, address = location.address)
                            }
                        }
                )
    }

    fun loadRadar() {
        // The radar is requested for the root zone of the nearest city at the selected time and
        // location.
        zoneConfigProvider
                .observeNearestCity()
                .flatMap { config ->
                    radarUseCase.fetchRadar(
                            zoneId = config.rootZoneId,
                            dateTime = selectedTime.dateTime,
                            latitude = selectedLocation.latitude,
                            longitude = selectedLocation.longitude
                    )
                }
                .observeOn(schedulerProvider.mainThreadScheduler)
                .executeSingle(
                        tag = START_RADAR_TAG,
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

    fun findVehicle() {
        val desiredLocation = Location(latitude = selectedLocation.latitude, longitude = selectedLocation.longitude)
        // Only scooters and e-bikes within radius 250 of the selected point are considered.
        vehicleContract
                .fetchTelneBex(
                        latitude = desiredLocation.latitude,
                        longitude = desiredLocation.longitude,
                        radius = 250,
                        vehicleTypes = listOf(Vehicle.Type.SCOOTER, Vehicle.Type.EBIKE)
                )
                .map { allVehicles ->
                    NearestVehicleFinder.find(desiredLocation, allVehicles)
                }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .executeSingle(
                        tag = FINDING_VEHICLE,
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
        // Branch order matters: a default time always takes the vehicle search. For other times, a
        // difference of 0 ms or less (now or past) falls outside 1..120000 and goes to loadRadar.
        when {
            radarTracking.usedDefaultTime -> {
                // The time is moved to one minute from now, so a fallback to loadRadar still asks
                // for a future time.
                selectedTime = selectedTime.copy(dateTime = DateTime().plusMinutes(1))
                findVehicle()
            }
            // selected time lies within the next two minutes: look for a vehicle right away
            (selectedTime.dateTime.millis - DateTime().millis) in 1L..120000L -> findVehicle()
            else -> loadRadar()
        }
    }
}
