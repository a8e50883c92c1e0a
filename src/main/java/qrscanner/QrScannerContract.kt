package qrscanner

import bridetec.ErrorBottomSheetActions
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import com.jakewharton.rxrelay2.Relay
import scanresult.ScanResult

/**
 * The QR scanner session, as the screens that read codes see it.
 */
interface QrScannerContract {
    fun parseQrCode(qrCode: String): ScanResult

    /**
     * The scanner's outcomes, for the screen that opened it.
     */
    fun scanResults(): Relay<QrScannerResult>

    /**
     * Vehicles the rider chose to ride from the unavailable-vehicle sheet.
     */
    fun selectedVehicles(): Relay<Vehicle>

    /**
     * The unavailable-vehicle sheet with the given actions.
     */
    fun createBrideTec(actions: ErrorBottomSheetActions): OctopusBottomSheetConfig

    /**
     * Whether the group ride's scanner shows its alternative title and description.
     */
    fun isAlternativeCopyEnabled(): Boolean
}
