/*
 * Represents the result of looking up a scanned or typed vehicle code. Each case keeps the
 * QrCodeScanResult it came from, so handlers can still tell the entry method and read the code.
 * The result is either a Success or one of several Failure cases.
 */
package app.scan.result

import com.aldenor.shell.model.Vehicle

sealed class QrCodeScanOutcome(open val qrCodeResult: QrCodeScanResult) {
    sealed class Failure(override val qrCodeResult: QrCodeScanResult) : QrCodeScanOutcome(qrCodeResult = qrCodeResult) {
        data class Unknown(override val qrCodeResult: QrCodeScanResult) : Failure(qrCodeResult)
        data class NetworkError(override val qrCodeResult: QrCodeScanResult) : Failure(qrCodeResult)
        data class WrongCodeEntered(override val qrCodeResult: QrCodeScanResult) : Failure(qrCodeResult)
        data class VehicleNotExists(override val qrCodeResult: QrCodeScanResult) : Failure(qrCodeResult)
        /**
         * This is the only failure that also carries the Vehicle that was found, next to the entry
         * result.
         */
        data class VehicleAlreadyTaken(val vehicle: Vehicle, override val qrCodeResult: QrCodeScanResult) : Failure(qrCodeResult)
    }

    /**
     * galriRix is nullable, so consumers must handle a Success where it is absent.
     */
    data class Success(
        val vehicle: Vehicle,
        override val qrCodeResult: QrCodeScanResult,
        val galriRix: String?
    ) : QrCodeScanOutcome(qrCodeResult)
}
