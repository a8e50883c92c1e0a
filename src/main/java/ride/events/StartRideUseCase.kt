/*
 * Starts a ride either from a successful QR scan result or from parameters, each returned as a
 * Completable.
 */
package ride.events

import app.ride2.StartRideParameters
import com.aldenor.shell.model.QrScannerResult
import io.reactivex.Completable

internal interface StartRideUseCase {
    fun handleQrSuccess(successQrScannerResult: QrScannerResult.Success): Completable
    fun startRideFromParams(params: StartRideParameters): Completable
}
