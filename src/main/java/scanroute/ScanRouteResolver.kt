/*
 * Turns the QR scanner feature's route tags into routes. The scanner tag becomes a screen route
 * that hosts QrScannerFragment2 in QrScannerActivity. Each of the three sheet tags becomes a
 * bottom sheet built from the config it carries.
 */
package scanroute

import app.navigation5.DestinationLookup
import app.navigation5.createBottomSheet
import app.navigation5.toBundle
import app.qrnavigation.QrScannerDestination
import app.qrscanner2.QrScannerFragment
import app.qrscanner2.QrScannerFragment2
import com.aldenor.app.ui.qrscanner.QrScannerActivity
import qrdestinations.GalriRixSheetDestination
import qrdestinations.HelpSheetDestination
import qrdestinations.UnavailableVehicleSheetDestination
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the QR scanner with its input data, and its bottom sheets from their configs. Any other tag
 * resolves to null.
 */
object ScanRouteResolver : DestinationLookup {
    /**
     * The scanner's input data goes into the extras bundle under the key
     * QrScannerFragment.ARG_INPUT_DATA, while the fragment class hosted is QrScannerFragment2.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is QrScannerDestination -> ScreenRoute(
            QrScannerActivity::class.java,
            QrScannerFragment2::class.java,
            extras = mapOf(QrScannerFragment.ARG_INPUT_DATA to destination.inputData).toBundle()
        )
        is UnavailableVehicleSheetDestination -> createBottomSheet(destination.config)
        is GalriRixSheetDestination -> createBottomSheet(destination.config)
        is HelpSheetDestination -> createBottomSheet(destination.config)
        else -> null
    }
}
