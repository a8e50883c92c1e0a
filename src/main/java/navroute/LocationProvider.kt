package navroute

import io.reactivex.Observable

/** Searches addresses around a place: a request sets the place, each search's results come on observeResults. */
interface LocationProvider {
    operator fun invoke(request: LocationRequest)
    fun search(query: String)
    fun observeResults(): Observable<List<LocationDetails>>
    fun clear()
}
