/*
 * Represents a scan's result as a sealed hierarchy, so a when over it can be exhaustive without
 * else; every outcome exposes the VehicleMode it was built from.
 */
package app.qrscanner2

import com.aldenor.shell.model.Vehicle

sealed class ScanOutcome(val scanResult: VehicleMode) {
    sealed class RecognizedScan(
        scanResult: VehicleMode
    ) : ScanOutcome(scanResult) {

        class UnknownScan(
            scanResult: VehicleMode
        ) : RecognizedScan(scanResult = scanResult)

        class VehicleScan(
            val vehicle: Vehicle,
            scanResult: VehicleMode
        ) : RecognizedScan(scanResult = scanResult)

        class ErrorScan(
            scanResult: VehicleMode
        ) : RecognizedScan(scanResult = scanResult)

        class ExpiredScan(
            scanResult: VehicleMode
        ) : RecognizedScan(scanResult = scanResult)
    }


    /**
     * Sits outside RecognizedScan and adds a nullable galriRix next to its vehicle.
     */
    class RelocationScan(
        val vehicle: Vehicle,
        scanResult: VehicleMode,
        val galriRix: String?
    ) : ScanOutcome(scanResult = scanResult)
}
