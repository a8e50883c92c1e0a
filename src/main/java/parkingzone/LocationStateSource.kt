/*
 * Supplies location states as a stream, and the latest state, which may be null.
 */
package parkingzone

import io.reactivex.Observable

interface LocationStateSource {
    fun states(): Observable<LocationState>
    fun current(): LocationState?
}
