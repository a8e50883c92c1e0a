/*
 * Wraps a places source for destination search. Suggestions are looked up around the rider's last
 * known location, and a chosen suggestion's place id is resolved to its location.
 */
package app.navigation8

import app.location.UserLocationRepository
import app.places.PlacesAutocompleteSource
import com.aldenor.shell.model.Location
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import io.reactivex.Single

/** Searches places around the rider and reads a chosen place's location. */
class DestinationSearchUseCase(
    private val placesService: PlacesAutocompleteSource,
    private val userLocationRepository: UserLocationRepository,
) {

    /**
     * The search starts only after the location Single succeeds. If the location cannot be
     * fetched, no search is made and that error reaches the subscriber.
     */
    fun search(query: String): Single<List<SolteTecDestinationSuggestion>> =
        userLocationRepository.fetchLastKnownLocation()
            .flatMap { location -> placesService.searchSuggestions(query, location) }

    fun getLocation(placeId: String): Single<Location> = placesService.observePlaceLocation(placeId)
}
