/*
 * Tells a vehicle code typed by hand apart from one read by the camera; both carry an Int code.
 */
package app.scan.result

sealed class QrCodeScanResult(open val vehicleCode: Int) {
    data class ManualEntryResult(override val vehicleCode: Int): QrCodeScanResult(vehicleCode)

    data class CameraScanResult(override val vehicleCode: Int): QrCodeScanResult(vehicleCode)
}
