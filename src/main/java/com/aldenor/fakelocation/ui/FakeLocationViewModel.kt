/*
 * Supplies the fake-location screen with a fixed list of preset cities and a stream of map
 * positions, and writes or clears the stored fake location. onViewCreated fills the city list and
 * posts it on a BehaviorRelay, so a later subscriber still receives the latest list. onViewResumed
 * reads one user location and publishes either that location or the city chosen earlier.
 * selectCity keeps at most one city selected and switches the published position between that city
 * and the initial location.
 */
package com.aldenor.fakelocation.ui

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation
import datasource.FakeLocationDataSource
import app.location.UserLocationRepository
import model.City
import app.ui.BaseViewModel
import app.result.subscribeSingle
import app.schedulers.SchedulerProvider

class FakeLocationViewModel(
    private val fakeLocationDataSource: FakeLocationDataSource,
    private val locationUseCase: UserLocationRepository,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {
    private val cities: ObservableList<City> = ObservableArrayList()
    val streams: FakeLocationStreams = FakeLocationSubjects()
    /**
     * Assigned only in the onViewResumed callback; the deselect branch of selectCity reads it, so
     * a location must have arrived before that branch runs.
     */
    private lateinit var initialLocation: Location
    /**
     * Kept across pause and resume, so a resume centers on the chosen city instead of the user's
     * position.
     */
    private var selectedLocation: Location? = null

    override fun onViewCreated() {
        super.onViewCreated()

        // Clearing first stops a repeated onViewCreated from adding the presets twice.
        cities.clear()
        cities.add(City("Berlin", lat = 52.5057986599714, lng = 13.379044902564349, isSelected = false))
        cities.add(City("Budapest", lat = 47.4979, lng = 19.0402, isSelected = false))
        cities.add(City("Szczecin", lat = 53.4333728408748, lng = 14.53838421338373, isSelected = false))
        cities.add(City("Paris", lat = 48.861943287345085, lng = 2.3412191084294607, isSelected = false))
        cities.add(City("London", lat = 51.50948141655054, lng = -0.12475650692785373, isSelected = false))
        cities.add(City("Milan (multimodal)", lat = 45.4642, lng = 9.1900, isSelected = false))
        cities.add(City("Rudolf Island", lat = 81.7856, lng = 58.6521, isSelected = false))

        // The same mutable list instance is posted each time, so later changes to isSelected are
        // visible through lists that subscribers already hold.
        streams.cities.accept(cities)
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // take(1) handles only the first user location after each resume. The subscription is
        // disposed on pause, and results are delivered on the main thread scheduler.
        disposeOnPause(
            locationUseCase.observeUserLocation()
                .take(1)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSingle {
                    initialLocation = it
                    // In case there is already a previously selected location from a user, re-use it instead
                    // of (re-)setting the original position
                    selectedLocation?.also { preSelection ->
                        streams.locations.accept(preSelection)
                    } ?: streams.locations.accept(it)
                }
        )
    }

    fun selectCity(cityLocationName: String, isSelected: Boolean) {
        // deselect all
        cities.forEach { it.isSelected = false }

        // The first city with a matching name is used; an unknown name selects nothing and falls
        // through to the else branch.
        val selectedCity = cities.find { it.name == cityLocationName }
            ?.also {
                it.isSelected = isSelected
            }

        // (Re-)Post cities
        streams.cities.accept(cities)

        // setup selected location
        if (selectedCity != null && selectedCity.isSelected) {
            val location = Location(selectedCity.lat, selectedCity.lng)
            selectedLocation = location
            streams.locations.accept(location)
        } else {
            // make sure we zoom back to the current position
            selectedLocation = null
            // Unchecking a city or passing an unknown name recenters the map on the location from
            // the last resume.
            streams.locations.accept(initialLocation)
        }
    }

    /**
     * The coordinates are stored as given; this method does not check their ranges.
     */
    fun setFakeLocation(latitude: Double, longitude: Double) {
        fakeLocationDataSource.save(
                UserLocation(latitude, longitude)
        )
    }

    fun clearFakeLocation() {
        fakeLocationDataSource.clear()
    }

    interface FakeLocationStreams {
        val cities: Relay<List<City>>
        val locations: Relay<Location>
    }

    /**
     * BehaviorRelay replays the last city list to each new subscriber, while PublishRelay delivers
     * a location only to subscribers present when it is accepted.
     */
    class FakeLocationSubjects : FakeLocationStreams {
        override val cities: BehaviorRelay<List<City>> = BehaviorRelay.create()
        override val locations: PublishRelay<Location> = PublishRelay.create()
    }
}
