package vehicle.scan

import android.content.Context
import app.ui.error.ErrorSnackBarPresenter
import app.resources.R
import app.resources2.emitUnit
import app.tracking.PairingTracker
import bluetooth.BleClientProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger
import pairing.navigation.PairingNavigationEvent
import relay.PublishRelay
import scooter.ble.StateException
import vehicle.setup.VehicleSetupRepository
import java.util.concurrent.TimeUnit

class ActionViewModel(
        context: Context,
        private val vehicleUseCase: VehicleSetupRepository
) : ErrorSnackBarPresenter(context) {
    /**
     * These three relays carry no payload. Each fires for one specific scan failure.
     */
    val bluetoothOffSubject: PublishRelay<Unit> = PublishRelay.create()
    val permissionSubject: PublishRelay<Unit> = PublishRelay.create()
    val servicesOffSubject: PublishRelay<Unit> = PublishRelay.create()

    fun onBackClicked() {
        // The event is tracked before the back navigation is sent.
        PairingTracker.trackUpsellingNoScooter()
        sendNavigationEvent(PairingNavigationEvent.Back)
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // A fresh scan starts on every resume.
        loadScannedVehicle()
    }

    /**
     * Only the first scanned vehicle is used. If none arrives within 3 seconds, the timeout error
     * is sent to the error handler. The result is delivered on the main thread.
     */
    fun loadScannedVehicle() {
        vehicleUseCase.observeScannedVehicles()
                .firstOrError()
                .timeout(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { vehicle ->
                            sendNavigationEvent(
                                    PairingNavigationEvent.VehicleSelected(
                                            vehicle = vehicle
                                    )
                            )
                        },
                        { e ->
                            Logger.d(e)
                            // Errors other than StateException, including the 3 second timeout,
                            // are shown as the too-far-away error.
                            if (e !is StateException) {
                                PairingTracker.trackPairingNoVehicleFound()
                                showError(R.string.error_too_far_away)
                                return@subscribe
                            }
                            // These three causes are signalled through their relays instead of the
                            // snackbar. Any other state falls back to the too-far-away error.
                            when (e.state) {
                                BleClientProvider.ScanFailure.BLUETOOTH_NOT_ENABLED -> bluetoothOffSubject.emitUnit()
                                BleClientProvider.ScanFailure.LOCATION_PERMISSION_NOT_GRANTED -> permissionSubject.emitUnit()
                                BleClientProvider.ScanFailure.LOCATION_SERVICES_NOT_ENABLED -> servicesOffSubject.emitUnit()
                                else -> {
                                    PairingTracker.trackPairingNoVehicleFound()
                                    showError(R.string.error_too_far_away)
                                }
                            }
                        }
                )
                .disposeOnPause()
    }

    fun onCloseClicked() {
        sendNavigationEvent(PairingNavigationEvent.Close)
    }

    companion object
}
