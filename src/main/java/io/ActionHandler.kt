/*
 * Drives a camera permission prompt: the fragment feeds in the vehicle, the QR-scanner flag and
 * the accuracy threshold, and the allow and decline clicks are tracked. Allow emits on
 * resultSource, and the fragment answers by requesting the camera permission. The outcome comes
 * back through onPermissionResult, which navigates to the QR screen with the stored settings or
 * hands a system settings route to the router. Decline cancels the location contract and navigates
 * up.
 */
package io

import com.aldenor.shell.model.Vehicle
import app.res.ArCoreResultPublisher
import app.resources2.emitUnit
import app.navigation5.NavigationController
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import routes.SystemSettingsRoute
import app.ui.BaseViewModel
import screens.EndRideCameraLocationQrScreen

class ActionHandler(
    private val router: NavigationController,
    private val zenvoLiaLocationContract: ArCoreResultPublisher,
    private val tracker: ZenvoLiaTrackingScreen,
    private val packageName: String
) : BaseViewModel() {
    val resultSource: ResultSource = ResultSourceImpl()
    /**
     * Must be set through setVehicle before onPermissionResult(true) runs, or the lateinit read
     * throws.
     */
    private lateinit var vehicle: Vehicle
    private var qrScannerEnabled: Boolean = false
    /**
     * Null means no threshold; it is passed unchanged to the QR screen.
     */
    private var accuracyThreshold: Double? = null

    fun setVehicle(vehicle: Vehicle) {
        this.vehicle = vehicle
    }

    fun onAllowClicked() {
        tracker.trackCameraPermissionViewed(true)
        // Only signals subscribers of resultSource.result; the fragment launches the actual
        // permission request in response.
        resultSource.result.emitUnit()
    }

    fun onPermissionResult(granted: Boolean) {
        if (granted) {
            router.navigateTo(EndRideCameraLocationQrScreen(vehicle, qrScannerEnabled, accuracyThreshold))
        } else {
            // On denial, the router receives SystemSettingsRoute for this packageName.
            router.addOnDestinationChangedListener(SystemSettingsRoute(packageName))
        }
    }

    fun onDeclineClicked() {
        tracker.trackCameraPermissionViewed(false)
        zenvoLiaLocationContract.cancel()
        router.navigateUp()
    }

    fun setAccuracyThreshold(accuracyThreshold: Double?) {
        this.accuracyThreshold = accuracyThreshold
    }

    fun setQrScannerEnabled(isQrScannerEnabled: Boolean) {
        this.qrScannerEnabled = isQrScannerEnabled
    }

    interface ResultSource {
        val result: Relay<Unit>
    }

    class ResultSourceImpl : ResultSource {
        /**
         * A PublishRelay keeps no value, so an emit with no current subscriber is dropped.
         */
        override val result: PublishRelay<Unit> = PublishRelay.create()
    }
}
