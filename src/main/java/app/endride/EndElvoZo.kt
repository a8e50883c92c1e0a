package app.endride

import io.reactivex.Observable

interface EndElvoZo {
    /**
     * The default of false routes by feature flag; true emits flow data for the current ride
     * instead.
     */
    fun startFlow(fromMandatoryEndRidePicture: Boolean = false)
    fun observeFlow(): Observable<EndElvoZoData>
    /** Emits flow data for the current single ride. */
    fun startFromCurrentRide()
}
