/*
 * Holds the time and place a radar is to be set for, and a RadarTracking record that notes which
 * values are defaults and which the rider picked. start refreshes the radar, sets the default
 * time, and reverse-geocodes the rider's location as the default place. Picks from the time dialog
 * and the location selector overwrite these values and clear the matching used-default flags. The
 * radar button passes time, day, place and tracking on to the confirmation route.
 */
package home

import app.location.LocationGeocoder
import app.location.UserLocationRepository
import app.navigation5.NavigationController
import app.radar.schedule.RadarTracking
import app.radar.schedule.RadarTrackingListener
import app.radar.selection.RadarTrackingInfo
import app.radar.selection.SelectedLocation
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.shell.model.Location
import evsadex.EvsaDexEvent
import evsadex.EvsaDexState
import locationselector.LocationSelectorDestination
import org.joda.time.DateTime
import radar.confirmation.RadarConfirmationDestination
import timber.log.Timber
import usecase.RadarUseCase

/**
 * The radar's home screen (EvsaDexFragment): the place (the rider's own until another is picked) and the time (the next
 * minute until another is picked) a radar is to be set for; the radar button opens the confirmation for them.
 */
class RadarHomeViewModel(
    private val router: NavigationController,
    private val userLocationRepository: UserLocationRepository,
    private val geocoderManager: LocationGeocoder,
    private val schedulerProvider: SchedulerProvider,
    private val radarTrackingListener: RadarTrackingListener,
    private val radarUseCase: RadarUseCase,
) : BaseUdfViewModel<EvsaDexEvent, EvsaDexState>(EvsaDexState()) {

    override val screenName = "RadarHomeViewModel"

    private val radarTracking = RadarTracking()
    /**
     * This is set when the view model is built. If the rider never picks a time, it is renewed
     * again when the radar is clicked.
     */
    private var time: DateTime = DateTime.now().plusMinutes(1)
    /**
     * The location stays null until the geocoded place or a picked place arrives. While it is
     * null, the radar button does nothing.
     */
    private var location: SelectedLocation? = null

    fun onEvent(event: EvsaDexEvent) = sendEvent(event)

    override fun start() {
        super.start()
        radarTrackingListener.trackTimeAndLocationViewed()
        // A radar that has ended is turned off before another is set.
        radarUseCase.refreshRadar().onErrorComplete().executeCompletable(REFRESH_TAG, onSuccess = {})
        // The time is formatted as HH:mm, for example "18:31".
        radarTracking.defaultTime = time.toString(TIME_FORMAT)
        updateState { it.copy(time = radarTracking.defaultTime) }
        // The rider's coordinates go through reverse geocoding into a SelectedLocation that has
        // the street address and the same coordinates. The result is handled on the main thread.
        // On an error the failure is only logged, and the location stays as it was.
        userLocationRepository.fetchUserLocation()
            .flatMap { user ->
                val place = Location(user.latitude, user.longitude)
                geocoderManager.reverseGeocode(place).map { SelectedLocation(it.streetAddress, place.latitude, place.longitude) }
            }
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(LOCATION_TAG, onSuccess = { userPlace ->
                radarTracking.defaultLocationName = userPlace.address
                radarTracking.defaultLocationLat = userPlace.latitude
                radarTracking.defaultLocationLong = userPlace.longitude
                if (location == null) {
                    // The geocoded place becomes the selection only if none was picked in the
                    // meantime, so a slow geocode does not overwrite the rider's choice. The
                    // defaults above are recorded either way.
                    location = userPlace
                    updateState { it.copy(address = userPlace.address) }
                }
            }, onError = { Timber.d(it) })
    }

    override fun handleViewEvent(event: EvsaDexEvent) {
        when (event) {
            EvsaDexEvent.NavigateBackEvent -> router.popBackStack()
            EvsaDexEvent.AddressClickedEvent -> router.navigateTo(LocationSelectorDestination)
            EvsaDexEvent.TimeClickedEvent -> updateState { it.copy(isTimeDialogVisible = true) }
            EvsaDexEvent.TimeDialogDismissedEvent -> updateState { it.copy(isTimeDialogVisible = false) }
            // While no location is known this branch does nothing, so no confirmation opens
            // without a place.
            EvsaDexEvent.RadarClickedEvent -> location?.let { place ->
                if (radarTracking.usedDefaultTime) {
                    // If the default time is still in use, it is moved to one minute from now. A
                    // screen opened at 18:00 and clicked at 18:10 sets 18:11, not the 18:01 that
                    // has already passed.
                    time = DateTime.now().plusMinutes(1)
                    radarTracking.defaultTime = time.toString(TIME_FORMAT)
                    updateState { it.copy(time = radarTracking.defaultTime) }
                }
                // The time goes in as "HH:mm" and the day as its full name, for example "18:11"
                // and "Tuesday".
                val info = RadarTrackingInfo(time.toString(TIME_FORMAT), time.toString(DAY_FORMAT), time)
                router.navigateTo(RadarConfirmationDestination(info, place, radarTracking.copy()))
            }
        }
    }

    fun onTimeChanged(hour: Int, minute: Int) {
        val now = DateTime.now()
        // The picked hour and minute are set on today's date with zero seconds. A time earlier
        // than now moves to tomorrow: at 22:00, picking 07:30 gives tomorrow at 07:30. Picking the
        // current minute also rolls over, because 18:30:00 is before 18:30:20.
        val picked = now.withTime(hour, minute, 0, 0)
        time = if (picked.isBefore(now)) picked.plusDays(1) else picked
        radarTracking.pickedTime = time.toString(TIME_FORMAT)
        // With this flag cleared, a radar click keeps the picked time instead of renewing it.
        radarTracking.usedDefaultTime = false
        updateState { it.copy(time = radarTracking.pickedTime, isTimeDialogVisible = false) }
    }

    fun onLocationSelected(selected: SelectedLocation) {
        location = selected
        radarTracking.setLocationName = selected.address
        radarTracking.setLocationLat = selected.latitude
        radarTracking.setLocationLong = selected.longitude
        // Because location is now set, a geocode that finishes later will not replace this place.
        radarTracking.usedDefaultLocation = false
        updateState { it.copy(address = selected.address) }
    }

    private companion object {
        const val TIME_FORMAT = "HH:mm"
        const val DAY_FORMAT = "EEEE"
        const val LOCATION_TAG = "LOCATION_TAG"
        const val REFRESH_TAG = "REFRESH_RADAR_TAG"
    }
}
