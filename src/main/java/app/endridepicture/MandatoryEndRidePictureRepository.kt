package app.endridepicture

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Hands the ride whose end ride picture is taken to the screen that opened the picture under [EndRideRoute.key].
 */
class MandatoryEndRidePictureRepository : MandatoryEndRidePictureContract {
    private val finished = PublishRelay.create<Pair<String, MandatoryEndRidePictureContract.Result>>()

    /** Called by the picture screen once the picture for the ride is taken. */
    fun finishPicture(key: String, rideId: String) {
        finished.accept(key to MandatoryEndRidePictureContract.Result(rideId))
    }

    override fun observe(key: String): Observable<MandatoryEndRidePictureContract.Result> =
        finished.filter { it.first == key }.map { it.second }
}
