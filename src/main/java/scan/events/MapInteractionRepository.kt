/*
 * Declares a source that streams MapEvent values as an RxJava Observable.
 */
package scan.events

import io.reactivex.Observable
import parkingzone.MapEvent

interface MapInteractionRepository {
    fun scanResults(): Observable<MapEvent>
}
