/*
 * Wraps the Places client's task callbacks in RxJava Singles for autocomplete predictions and
 * place coordinates. Autocomplete requests are centered on the caller's location, restricted to
 * bounds built around it, and tagged with the provider's session token. searchSuggestions chains
 * the prediction Single, orders the results by distance and maps each one to a destination
 * suggestion, while observePlaceLocation resolves a chosen place id to a Location. No request is
 * sent until a Single is subscribed, and the client is taken from the provider on first use.
 */
package app.places

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.shell.model.Location
import directions.PlacesClientProvider
import app.map.nearby.boundsAround
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PlacesAutocompleteSource(
    private val placesClientProvider: PlacesClientProvider
) {

    /**
     * Fetched from the provider only on the first request, then reused for every later call.
     */
    private val placesClient: PlacesClient by lazy { placesClientProvider.get() }

    fun observePredictions(
        query: String,
        location: Location
    ): Single<List<AutocompletePrediction>> {
        // Single.create runs this block on each subscription, so every subscriber sends its own
        // request; success emits the prediction list and failure passes the exception to onError.
        return Single.create { emitter: SingleEmitter<List<AutocompletePrediction>> ->
            placesClient.findAutocompletePredictions(
                buildAutocompleteRequest(query, location)
            ).addOnSuccessListener(
                PredictionsCallback(emitter)
            ).addOnFailureListener(emitter::onError)
        }
    }

    private fun buildAutocompleteRequest(
        query: String,
        location: Location
    ): FindAutocompletePredictionsRequest {
        // The rectangle from boundsAround is set as a restriction, so predictions outside it are
        // excluded rather than just ranked lower.
        val bounds = boundsAround(location)

        return FindAutocompletePredictionsRequest.builder()
            .setSessionToken(placesClientProvider.sessionToken())
            .setOrigin(LatLng(location.latitude, location.longitude))
            .setLocationRestriction(RectangularBounds.newInstance(bounds))
            .setQuery(query)
            .build()
    }

    fun observePlaceLocation(id: String): Single<Location> {
        return Single.create { emitter: SingleEmitter<Location> ->
            placesClient.fetchPlace(
                FetchPlaceRequest.newInstance(
                    id,
                    listOf(Place.Field.LOCATION)
                )
            ).addOnCompleteListener { response: Task<FetchPlaceResponse> ->
                // Failed tasks have no result; the failure listener reports them.
                if (!response.isSuccessful) return@addOnCompleteListener
                val latLng = response.getResult().getPlace().getLocation()
                if (latLng != null) {
                    emitter.onSuccess(Location(latLng.latitude, latLng.longitude))
                } else {
                    // Only LOCATION is requested, so a missing coordinate fails the Single instead
                    // of emitting.
                    emitter.onError(IllegalStateException("Location is null for place $id"))
                }
            }.addOnFailureListener(emitter::onError)
        }
    }

    fun searchSuggestions(
        query: String,
        location: Location
    ): Single<List<SolteTecDestinationSuggestion>> {
        // Sorts the raw predictions nearest first before mapping them; sortedWith is stable, so
        // equal distances keep the response's order.
        return observePredictions(query, location)
            .map { predictions ->
                predictions
                    .sortedWith(DistanceComparator())
                    .map { it.toSuggestion() }
            }
    }

    /**
     * Primary and secondary text are read with a null style, so any match highlighting is dropped
     * and only plain strings remain.
     */
    private fun AutocompletePrediction.toSuggestion(): SolteTecDestinationSuggestion {
        return SolteTecDestinationSuggestion(
            placeId,
            getPrimaryText(null).toString(),
            getSecondaryText(null).toString()
        )
    }

    /**
     * Function-typed success listener that hands the response's prediction list to the emitter
     * unfiltered.
     */
    private class PredictionsCallback(
        private val emitter: SingleEmitter<List<AutocompletePrediction>>
    ) : (FindAutocompletePredictionsResponse) -> Unit {

        override fun invoke(response: FindAutocompletePredictionsResponse) {
            emitter.onSuccess(response.getAutocompletePredictions())
        }
    }

    /**
     * compareValues puts a null distance before any number, so predictions without distanceMeters
     * come first, for example null, 120, 900.
     */
    private class DistanceComparator : Comparator<AutocompletePrediction> {
        override fun compare(
            prediction1: AutocompletePrediction,
            prediction2: AutocompletePrediction
        ): Int = compareValues(prediction1.distanceMeters, prediction2.distanceMeters)
    }
}
