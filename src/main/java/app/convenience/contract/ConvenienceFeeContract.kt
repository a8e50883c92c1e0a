package app.convenience.contract

import io.reactivex.Observable

/** Whether the convenience fee is offered, and the rider's answer to it, per request code. */
interface ConvenienceFeeContract {
    fun isConvenienceFeeAvailable(): Boolean

    fun observeResult(requestCode: String): Observable<Result>

    sealed interface Result {
        /** The rider accepted the fee: the ride may end. */
        data object Accepted : Result

        /** The rider chose to park on this spot instead. */
        data class SelectParkingSpot(val parkingSpotId: String) : Result
    }
}
