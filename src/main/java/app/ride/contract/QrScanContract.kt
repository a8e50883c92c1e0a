package app.ride.contract

import app.ride2.StartRideParameters
import com.aldenor.shell.model.QrScannerResult
import io.reactivex.Completable

/**
 * Starts a ride, from its parameters or from a successful QR scan.
 */
internal interface QrScanContract {
    fun startRide(params: StartRideParameters): Completable
    fun startRideFromQrScan(successQrScannerResult: QrScannerResult.Success): Completable
}
