/*
 * Hosts the QR scanner screen in a Compose fragment. It turns UI callbacks, scan results and light
 * readings into ScannerEvents for the view model, and applies the state's camera config to a
 * camera controller. The controller is built when the screen first reports its camera view,
 * started in onResume and stopped in onPause and onDestroy. onDestroyView drops it, so a new view
 * builds a new one. onCreate opens the Koin scope before super.onCreate, and onViewCreated passes
 * the argument input data to the view model before super.onViewCreated.
 */
package app.qrscanner2

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.camera3.CameraConfigs
import app.qrscanner.camera.CameraController
import app.qrscanner.camera.CameraControllerFactory
import app.qrscanner.camera.DisposableManager
import app.qrscanner.relocation.LuxThresholdProvider.LuxThreshold as LightSensorConfig
import app.logging.Logger
import app.result.disposeOnPause
import app.ui.snackbar.BackPressListener
import app.ui.snackbar.BaseComposeFragment
import com.aldenor.lightsensor.LightSensor
import com.aldenor.shell.model.QrScannerInputData
import io.reactivex.Single
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class QrScannerFragment2: BaseComposeFragment<ScannerEvent, QrScannerState>(), BackPressListener {

    /**
     * Passed to the camera controller and read for scan results; releaseResources clears it on
     * each pause and on destroy.
     */
    private val disposables = DisposableManager()

    private val lightSensor: LightSensor by inject()

    /**
     * Null until a camera view is reported and again after onDestroyView; every use goes through
     * ?., so calls made while it is null do nothing.
     */
    private var cameraController: CameraController? = null

    companion object

    /**
     * Read on first access, which is in onViewCreated; missing arguments or a missing key throw
     * IllegalArgumentException there.
     */
    private val inputData: QrScannerInputData by lazy {
        arguments?.getParcelable<QrScannerInputData>("qr_scanner_input_data")
            ?: throw IllegalArgumentException("QR Scanner Input Data is null!")
    }

    override val viewModel: QrScannerViewModel by viewModel()

    override val content: @Composable (QrScannerState) -> Unit = {
        QrScannerScreen(
            qrScannerState = it,
            onHelpClick = { viewModel.sendEvent(ScannerEvent.ShowHelp) },
            onBackClick = { viewModel.sendEvent(ScannerEvent.NavigateBack) },
            onManualEntry = { viewModel.sendEvent(ScannerEvent.VehicleCodeEnteredManually(it)) },
            onFlashlightClick = { viewModel.sendEvent(ScannerEvent.UpdateFlashlight(it)) },
            onCameraViewReady = { v ->
                // The camera controller is created only once per fragment view, for its first camera view
                if (cameraController == null) {
                    cameraController = CameraControllerFactory.create(
                        activity = requireActivity(),
                        cameraView = v,
                        disposables = disposables
                    ).also {
                        // The default config is applied before start; later configs from the state
                        // arrive through the LaunchedEffect below.
                        it.configure(CameraConfigs.createDefaultConfig())
                        it.start()
                    }
                }
            },
            onQrScannerModeUpdate = { mode ->
                viewModel.sendEvent(ScannerEvent.ChangeQrScannerMode(mode))
            },
            onErrorDisplayed = { viewModel.sendEvent(ScannerEvent.ErrorDisplayed) }
        )

        LaunchedEffect(it.cameraConfig) {
            // Runs again each time the state's cameraConfig changes; a null config or a controller
            // not yet built leaves the camera unchanged.
            it.cameraConfig?.let { config -> cameraController?.configure(config) }
        }
    }

    /**
     * Always returns true after sending NavigateBack, so the press is reported as handled.
     */
    override fun onBackPressed(): Boolean {
        viewModel.sendEvent(ScannerEvent.NavigateBack)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller was already stopped in onPause, so it is dropped without another stop.
        cameraController = null
    }

    override fun onPause() {
        super.onPause()
        releaseResources()
    }

    override fun onResume() {
        super.onResume()
        // The first time through, the controller may still be null; onCameraViewReady then starts
        // it when it creates it.
        startCamera()

        // Both streams are subscribed again on every resume and handed to disposeOnPause with the
        // view lifecycle owner.
        disposables
            .scanResults()
            .subscribe(
                { viewModel.sendEvent(ScannerEvent.QrCodeScanned(it)) },
                { Logger.error(it) }
            )
            .disposeOnPause(viewLifecycleOwner)

        viewModel
            .lightSensorConfig()
            .switchMapSingle {
                // switchMapSingle drops a pending measurement when a new config arrives; any
                // config other than Enabled maps to Single.never(), so no reading is sent until
                // Enabled comes back.
                when (it) {
                    is LightSensorConfig.Enabled -> lightSensor.measureLightLevel(viewLifecycleOwner, it.luxThreshold)
                    else -> Single.never()
                }
            }
            .subscribe(
                { viewModel.sendEvent(ScannerEvent.UpdateLightSensorValue(it)) },
                { Logger.error(it) }
            )
            .disposeOnPause(viewLifecycleOwner)
    }

    /**
     * getOrCreateScope reuses a scope already open under this id, so a recreated fragment does not
     * open a duplicate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The session's scope, which the view model's module reads, opens with the scanner.
        getKoin().getOrCreateScope("QR_SCANNER_MODULE", named("QR_SCANNER_MODULE"))
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.initialize(inputData)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun startCamera() {
        cameraController?.start()
    }

    private fun releaseResources() {
        // The controller object is kept after stop, so onResume can start it again.
        disposables.clear()
        cameraController?.stop()
    }

}
