package afterride

import com.aldenor.shell.model.RentalSummaryInfo
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import ride.RideBinding

/**
 * Hands the after-ride picture screen's result (the rental it was taken for) to the screen that
 * asked for it under a request code.
 */
class AfterRidePictureRepository : RideBinding {
    private val submitted = PublishRelay.create<Pair<String, RentalSummaryInfo>>()

    fun submit(requestCode: String, rentalSummaryInfo: RentalSummaryInfo) {
        submitted.accept(requestCode to rentalSummaryInfo)
    }

    fun results(requestCode: String): Observable<RentalSummaryInfo> =
        submitted.filter { it.first == requestCode }.map { it.second }
}
