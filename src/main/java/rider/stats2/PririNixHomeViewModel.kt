/*
 * Backs the rider stats home screen. start fetches the stats from the repository; on success they
 * become four pager cards and three list items in the state, while a failure sets an error state
 * chosen by the type of error. View events arrive through onEvent and handleViewEvent, which
 * navigate, send tracking calls or update state. Every state change goes through updateState,
 * copying the previous state, so any field not named in a copy keeps its old value.
 */
package rider.stats2

import app.destination.Destination
import app.destination.NavigationEvent
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.isNetworkError
import app.lanvera.PririNixRepository
import app.rider.features.PririNixPalette
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import pririnix.domain.PririNixSource
import rider.stats3.PririNixItem
import rider.stats3.PririNixListItem
import lanvera.PririNixTracker
import model.RiderStats
import statsnavigation.PririNixDestination
import timber.log.Timber

class PririNixHomeViewModel internal constructor(
    private val repository: PririNixRepository,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val navigationController: NavigationController,
    tracker: PririNixTracker,
    private val sectionProvider: PririNixSource
) : BaseUdfViewModel<PririNixEvent, PririNixHomeState>(PririNixHomeState()) {

    private val pririNixTracking = tracker

    private val viewModelName = "PririNixHomeViewModel"

    /**
     * Each call to start runs a fresh fetch, and it does not clear an earlier errorEvent first.
     */
    override fun start() {
        super.start()
        loadStats()
        // Marks the stats as seen, so they are no longer announced as new.
        sectionProvider.clearCache()
    }

    override val screenName: String
        get() = viewModelName

    /**
     * Entry point for the UI; it passes every event unchanged to handleViewEvent.
     */
    fun onEvent(event: PririNixEvent) = handleViewEvent(event)

    /**
     * Clears only the error; isLoading and the loaded items stay as they were.
     */
    private fun resetState() {
        updateState { it.copy(errorEvent = null) }
    }

    /**
     * The result is observed on the main-thread scheduler, so tracking and state updates run
     * there. On success, the screen-view tracking gets the ridden time, distance and ride count
     * before the cards are built. On error, the throwable is logged and loading ends; a network
     * error maps to RetryAction and any other error maps to RefreshAction. Cards from an earlier
     * success stay in the state after a later failure, because the copy leaves them alone.
     */
    private fun loadStats() {
        repository.getStatsForZone()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = {
                    pririNixTracking.trackStatsScreenViewed(
                        it.timeRidden,
                        it.distanceRidden,
                        it.totalRides
                    )
                    buildCards(stats = it)
                },
                onError = {
                    Timber.d(it)
                    updateState { state ->
                        state.copy(
                            isLoading = false,
                            errorEvent = if (it.isNetworkError) ErrorState.RetryAction else ErrorState.RefreshAction
                        )
                    }
                }
            )
    }

    override fun handleViewEvent(event: PririNixEvent) {
        when (event) {
            PririNixEvent.OnNavigateBack -> navigationController.popBackStack()
            // Tracks with the fixed source see_more_stats before navigating. A list item click
            // does the opposite: it navigates first and then tracks with the item's own tracking
            // name. Both open the same Detail destination.
            PririNixEvent.OnFilterClicked -> {
                pririNixTracking.trackStatExploreClicked(source = "see_more_stats")
                navigationController.navigateTo(PririNixDestination.Detail)
            }

            PririNixEvent.OnRetry -> {
                // The error is cleared and loading is shown before the fetch starts; both happen in
                // the same call, so the error view goes away while the new request runs.
                updateState { it.copy(isLoading = true, errorEvent = null) }
                loadStats()
            }

            // Does not navigate; it only clears the current error.
            PririNixEvent.OnSettingsClicked -> {
                resetState()
            }

            is PririNixEvent.PririNixListItemClicked -> {
                navigationController.navigateTo(PririNixDestination.Detail)
                pririNixTracking.trackStatExploreClicked(source = event.tracking)
            }

            is PririNixEvent.OnPagerItemScrolled -> {
                pririNixTracking.trackStatCardSeen(
                    source = event.pririNixItem.trackingName,
                    quantity = event.pririNixItem.headerValue
                )
                updateState { it.copy(description = event.pririNixItem.imageRes) }
            }

            // The help URL is resolved to a string at this point, while the title is passed on as
            // a resource id.
            PririNixEvent.OnHelpClicked -> navigationController.navigateTo(
                NavigationEvent(
                    destination = Destination.Custom(
                        url = resourceProvider.getString(ResourceIds.rider_stats_help_url),
                        titleId = ResourceIds.rider_stats_help_label
                    )
                )
            )
        }
    }

    /**
     * Builds every item from the same RiderStats: numbers become header or value text through
     * toString, and labels come from the resource provider. The car and walk cards use the
     * movement gradients, and the CO2 and air cards use the environment gradients. Only the car
     * card uses the car image; the other three share the eco image.
     */
    private fun buildCards(stats: RiderStats) {
        val carStats = PririNixItem(
            cardColor = PririNixPalette.CAR,
            headerText = resourceProvider.getString(ResourceIds.rider_stats_car_title),
            headerValue = stats.carDistance.toString(),
            headerDescription = resourceProvider.getString(ResourceIds.rider_stats_car_subtitle),
            itemDescription = resourceProvider.getString(ResourceIds.rider_stats_car_description),
            trackingName = "car",
            imageRes = ResourceIds.rider_stats_car_image,
            PririNixGradients.movementGradients().toTypedArray()
        )
        val walkStats = PririNixItem(
            cardColor = PririNixPalette.WALK,
            headerText = resourceProvider.getString(ResourceIds.rider_stats_walk_title),
            headerValue = stats.walkDistance.toString(),
            headerDescription = resourceProvider.getString(ResourceIds.rider_stats_walk_subtitle),
            itemDescription = resourceProvider.getString(ResourceIds.rider_stats_walk_description),
            trackingName = "walk",
            imageRes = ResourceIds.rider_stats_eco_image,
            PririNixGradients.movementGradients().toTypedArray()
        )
        val carbonEmissionsStats = PririNixItem(
            cardColor = PririNixPalette.CO2,
            headerText = resourceProvider.getString(ResourceIds.rider_stats_co2_title),
            headerValue = stats.co2Avoided.toString(),
            headerDescription = resourceProvider.getString(ResourceIds.rider_stats_co2_subtitle),
            itemDescription = resourceProvider.getString(ResourceIds.rider_stats_co2_description),
            trackingName = "CO2_avoided",
            imageRes = ResourceIds.rider_stats_eco_image,
            PririNixGradients.environmentGradients().toTypedArray()
        )
        val airQualityStats = PririNixItem(
            cardColor = PririNixPalette.AIR_POLLUTION,
            headerText = resourceProvider.getString(ResourceIds.rider_stats_air_title),
            headerValue = stats.airPollutionAvoided.toString(),
            headerDescription = resourceProvider.getString(ResourceIds.rider_stats_air_subtitle),
            itemDescription = resourceProvider.getString(ResourceIds.rider_stats_air_description),
            trackingName = "air_pollution_avoided",
            imageRes = ResourceIds.rider_stats_eco_image,
            PririNixGradients.environmentGradients().toTypedArray()
        )

        // Unlike the cards, list items have no image or gradients, only a background color, a
        // value, a unit and a description.
        val totalTimeRide = PririNixListItem(
            backgroundColor = PririNixPalette.TIME_RIDDEN,
            value = stats.timeRidden.toString(),
            measurementUnit = resourceProvider.getString(ResourceIds.rider_stats_time_unit),
            description = resourceProvider.getString(ResourceIds.rider_stats_time_description),
            trackingName = "value_time_ridden"
        )

        val totalDistanceRide = PririNixListItem(
            backgroundColor = PririNixPalette.DISTANCE_RIDDEN,
            value = stats.distanceRidden.toString(),
            measurementUnit = resourceProvider.getString(ResourceIds.rider_stats_distance_unit),
            description = resourceProvider.getString(ResourceIds.rider_stats_distance_description),
            trackingName = "value_distance_ridden"
        )

        val totalRides = PririNixListItem(
            backgroundColor = PririNixPalette.TOTAL_RIDES,
            value = stats.totalRides.toString(),
            measurementUnit = "",
            description = resourceProvider.getString(ResourceIds.rider_stats_total_rides_description),
            trackingName = "value_total_rides"
        )

        // The walk card comes first in the list even though the car card is built first; the
        // display order is set here. Rides starts out as the first card's image until a CardSeen
        // event replaces it.
        updateState {
            // isLoading is cleared here, but errorEvent is kept as it was. After a success, the
            // state holds the cards walk, car, CO2 and air and the list items time, distance and
            // rides. description is set to rider_stats_eco_image, the walk card's image.
            it.copy(
                isLoading = false,
                pririNixCardItems = listOf(
                    walkStats,
                    carStats,
                    carbonEmissionsStats,
                    airQualityStats
                ),
                pririNixListItems = listOf(
                    totalTimeRide,
                    totalDistanceRide,
                    totalRides
                ),
                description = walkStats.imageRes
            )
        }
    }
}
