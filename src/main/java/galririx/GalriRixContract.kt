/*
 * Streams an accepted or not-accepted result per request code, and checks whether a ride is
 * confirmed.
 */
package galririx

import io.reactivex.Observable

interface GalriRixContract {
    fun observeResult(requestCode: String): Observable<GalriRixResult>
    fun isConfirmed(rideId: String): Boolean

    enum class GalriRixResult {
        NOT_ACCEPTED,
        ACCEPTED
    }
}
