package app.endridepicture

import io.reactivex.Observable

/**
 * The rides the mandatory end ride picture asks to end, each to the screen that opened it under a key.
 */
interface MandatoryEndRidePictureContract {
    fun observe(key: String): Observable<Result>

    data class Result(val rideId: String)
}
