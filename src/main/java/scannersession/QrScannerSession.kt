package scannersession

import app.qrscanner2.ActionBottomSheetFactory
import app.qrscanner2.BottomSheetFactory
import app.qrscanner2.TierQrParser
import bridetec.ErrorBottomSheetActions
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import qrscanner.QrScannerContract
import scanresult.ScanResult
import scanresult.ScanResultDefaults

/**
 * One QR scanner session (scoped to "QR_SCANNER_MODULE"): reads codes and carries the scanner's results to the
 * screen that opened it.
 */
class QrScannerSession(
    private val qrParser: TierQrParser,
    private val bottomSheetFactory: BottomSheetFactory,
    private val actionBottomSheetFactory: ActionBottomSheetFactory,
    private val scanResultDefaults: ScanResultDefaults,
) : QrScannerContract {

    private val scanResultRelay = PublishRelay.create<QrScannerResult>()
    private val selectedVehicleRelay = PublishRelay.create<Vehicle>()

    /**
     * A code the parser reads is a vehicle code; any other is not one of ours.
     */
    override fun parseQrCode(qrCode: String): ScanResult =
        qrParser.parseTier(qrCode)?.let { ScanResult.Code(it) } ?: ScanResult.NotOurVehicle

    override fun scanResults(): Relay<QrScannerResult> = scanResultRelay

    override fun selectedVehicles(): Relay<Vehicle> = selectedVehicleRelay

    override fun createBrideTec(actions: ErrorBottomSheetActions): OctopusBottomSheetConfig =
        bottomSheetFactory.createBottomSheet(actions.onPositiveAction, actions.onNegativeAction, actions.onDismissAction)

    /** No flag or experiment of the app names the alternative copy, so the scanner keeps its standard one. */
    override fun isAlternativeCopyEnabled(): Boolean = false
}
