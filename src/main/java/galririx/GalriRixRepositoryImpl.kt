/*
 * Implements the contract over a relay keyed by request code: publishResult posts a result to
 * whoever observes that same code through observeResult.
 */
package galririx

import app.result.ResultRelay
import io.reactivex.Observable

class GalriRixRepositoryImpl(private val galriRixDataSource: GalriRixDataSource) : GalriRixContract {

    private val results = ResultRelay<String, GalriRixContract.GalriRixResult>()

    override fun observeResult(requestCode: String): Observable<GalriRixContract.GalriRixResult> {
        return results.observeResult(requestCode)
    }

    override fun isConfirmed(rideId: String): Boolean {
        // The stored id is null until one is saved, and null never equals rideId, so no ride
        // counts as confirmed before then.
        return galriRixDataSource.getConfirmedRideId() == rideId
    }

    fun publishResult(requestCode: String, result: GalriRixContract.GalriRixResult) {
        results.post(requestCode, result)
    }
}
