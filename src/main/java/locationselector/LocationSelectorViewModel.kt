/*
 * Drives the location selector's state. When started, it fetches the user's location and passes it
 * to the provider as a LocationRequest. A separate subscription turns each list of provider
 * results into SearchAddress items in addressList. Search text is also forwarded to the provider,
 * so all matches arrive through that one stream. Back clicks and address clicks set a NavigateBack
 * event, and the fragment's ConsumeNavigation intent clears it again.
 */
package locationselector

import app.location.UserLocationRepository
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.radar.ui.locationSelector.locationSelector.adapter.SearchAddress
import com.aldenor.shell.model.Location
import timber.log.Timber
import navroute.LocationProvider
import navroute.LocationRequest

class LocationSelectorViewModel(
    private val torvoZaRouteDestinationUseCase: LocationProvider,
    private val locationUseCase: UserLocationRepository,
    private val schedulerProvider: SchedulerProvider
): BaseUdfViewModel<LocationSelectorIntent, LocationSelectorState>(
    initialState = LocationSelectorState(emptyList())) {

    override val screenName: String = "LocationSelectorViewModel"

    override fun start() {
        super.start()

        // The location is observed on the main thread, so the provider request in onSuccess starts
        // there.
        val locationTask = locationUseCase.fetchUserLocation()
            .observeOn(schedulerProvider.mainThreadScheduler)

        // The fetched coordinates are wrapped in a request. Its matches come back later through
        // observeResults, not from this call. A failed fetch is only logged, and state is left
        // unchanged.
        executeSingleTask(
            locationTask,
            LOCATION_TASK_TAG,
            onSuccess = {
                val selectedLocation = Location(it.latitude, it.longitude)
                val request = LocationRequest(selectedLocation, 500.0)

                torvoZaRouteDestinationUseCase(request)
            },
            onError = { Timber.d(it) }
        )

        // Each emission maps one result to one SearchAddress. An empty result list therefore
        // empties addressList, and errors are only logged.
        torvoZaRouteDestinationUseCase.observeResults().observeStream(
            { locationDetailsList ->
                val searchAddresses: List<SearchAddress> = locationDetailsList.map {
                    SearchAddress(it.primaryText.toString(), it.secondaryText.toString(), it.destination)
                }
                updateState { it.copy(addressList = searchAddresses) }
            },
            { Timber.d(it) }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the provider, which is shared by the location request, the results stream and
        // search.
        torvoZaRouteDestinationUseCase.clear()
    }

    override fun handleViewEvent(event: LocationSelectorIntent) {
        when(event) {
            LocationSelectorIntent.ConsumeNavigation -> {
                clearNavigation()
            }
        }
    }

    fun onBackClicked() {
        updateState {
            it.copy(
                locationSelectorNavigationEvent = LocationSelectorNavigationEvent.NavigateBack
            )
        }
    }

    fun clearNavigation() {
        updateState {
            it.copy(
                locationSelectorNavigationEvent = null
            )
        }
    }

    /**
     * Selection and NavigateBack are set in one update. A single render therefore publishes the
     * result and then pops the back stack.
     */
    fun onAddressClicked(searchAddress: SearchAddress) {
        updateState {
            it.copy(
                selectedAddress = searchAddress,
                locationSelectorNavigationEvent = LocationSelectorNavigationEvent.NavigateBack
            )
        }
    }

    /**
     * Returns nothing. The results reach state only through the subscription made in start.
     */
    fun onSearchTextChanged(text: String) {
        torvoZaRouteDestinationUseCase.search(text)
    }

    companion object {
        private const val LOCATION_TASK_TAG: String = "LOCATION_TASK_TAG"
    }
}
