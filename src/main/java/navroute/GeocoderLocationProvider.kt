/*
 * Turns geocoder lookups into address lists published on one shared relay. Invoke stores the
 * request and looks up its point. Search reuses that stored request to bound a name lookup.
 * Pending lookups are held together so that clear can drop them all.
 */
package navroute

import android.location.Address
import android.location.Geocoder
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Location
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import kotlin.math.cos

/**
 * The addresses around a place, from the platform's geocoder: a request lists the addresses at its place, a search the
 * addresses of that name within the request's radius. Lookups block, so they run on the io scheduler.
 */
class GeocoderLocationProvider(
    private val geocoder: Geocoder,
    private val schedulerProvider: SchedulerProvider
) : LocationProvider {

    /**
     * A behavior relay, so a subscriber that arrives late still gets the last list found.
     */
    private val results = BehaviorRelay.create<List<LocationDetails>>()
    private val lookups = CompositeDisposable()
    private var request: LocationRequest? = null

    override fun invoke(request: LocationRequest) {
        this.request = request
        find { it.getFromLocation(request.location.latitude, request.location.longitude, MAX_RESULTS) }
    }

    override fun search(query: String) {
        // Search does nothing until invoke has stored a request.
        val request = request ?: return
        // This turns the radius into a box. For example, a radius of 1113.2 m gives 0.01 degrees
        // of latitude. At latitude 60 the cosine is 0.5, which doubles the longitude span to 0.02.
        val latDelta = request.radius / METRES_PER_DEGREE
        val lngDelta = request.radius / (METRES_PER_DEGREE * cos(Math.toRadians(request.location.latitude)))
        find {
            it.getFromLocationName(
                query, MAX_RESULTS,
                request.location.latitude - latDelta, request.location.longitude - lngDelta,
                request.location.latitude + latDelta, request.location.longitude + lngDelta
            )
        }
    }

    override fun observeResults(): Observable<List<LocationDetails>> = results.hide()

    override fun clear() = lookups.clear()

    @Suppress("DEPRECATION")
    private fun find(lookup: (Geocoder) -> List<Address>?) {
        // Each list found goes into the relay. An error is only logged, so observers get nothing
        // for that lookup and the relay stays open.
        lookups.add(
            Single.fromCallable { lookup(geocoder).orEmpty().map { it.toDetails() } }
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(results) { Timber.d(it) }
        )
    }

    /**
     * Uses the feature name when the first address line is missing, and the country name when the
     * locality is missing, with empty text as the last resort.
     */
    private fun Address.toDetails() = LocationDetails(
        getAddressLine(0) ?: featureName.orEmpty(),
        locality ?: countryName.orEmpty(),
        Location(latitude, longitude)
    )

    private companion object {
        const val MAX_RESULTS = 10
        const val METRES_PER_DEGREE = 111_320.0
    }
}
