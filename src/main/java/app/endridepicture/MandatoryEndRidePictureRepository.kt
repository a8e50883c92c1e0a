package app.endridepicture

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import qo.MandatoryEndRidePicture

/**
 * Hands the ride whose end ride picture is taken to the screen that opened the picture under [EndRideRoute.key].
 */
class MandatoryEndRidePictureRepository : MandatoryEndRidePictureContract, MandatoryEndRidePicture {
    private val finished = PublishRelay.create<Pair<String, MandatoryEndRidePictureContract.Result>>()

    /** Called by the picture screen when it closes without a picture. */
    override fun finishPicture(key: String, rideId: String) {
        finished.accept(key to MandatoryEndRidePictureContract.Result(rideId))
    }

    /** Called by the picture screen once the picture for the ride is taken. */
    override fun recordPicture(key: String, rideId: String) = finishPicture(key, rideId)

    override fun observe(key: String): Observable<MandatoryEndRidePictureContract.Result> =
        finished.filter { it.first == key }.map { it.second }
}
