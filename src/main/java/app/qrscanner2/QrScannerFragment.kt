/*
 * Runs a Fotoapparat camera preview and hands every preview frame, with its size and orientation,
 * to a FrameDecoder, then forwards each value from the decoder's scannedCodes stream to the
 * presenter's subtitleEvents. Presenter streams drive the camera in return: flashlight states
 * switch the torch, close events stop the camera, vehicle results start it again, code-mode states
 * hide the viewfinder, and light states start light-level measurements. The controller is built in
 * onViewCreated, started in onResume and stopped in onPause, onStop, onDestroy and on close
 * events. Stopping also resets the decoder. The fragment arguments must carry a QrScannerInputData
 * under ARG_INPUT_DATA.
 */
package app.qrscanner2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.aldenor.lightsensor.LightSensor
import com.aldenor.endridecameralocation.qrscanner.TierViewFinderView
import com.aldenor.shell.model.QrScannerInputData
import app.qrscanner.databinding.AbstractScanBinding
import decoding.FrameDecoder
import app.idling.IdleType
import app.idling.IdlingResourceManager
import imaging.size
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.off
import io.fotoapparat.selector.torch
import io.fotoapparat.view.CameraRenderer
import io.reactivex.Single
import java.nio.ByteBuffer
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.resources2.CameraOrientation
import app.resources2.emitUnit
import app.resources2.hideKeyboard
import app.resources2.setStatusBarColor
import app.result.subscribeNext
import scanner.R
import app.ui.snackbar.BackPressListener
import ui.HowToStep

/**
 * Screen that scans QR codes with the camera; a code can also be typed in by hand.
 */
class QrScannerFragment : HowToStep(), BackPressListener {

    override fun getScreenName(): String = "QrScannerFragment"

    private val viewModel by inject<QrScannerPresenter>()

    private val analytics by inject<IdlingResourceManager>()
    private val lightSensor by inject<LightSensor>()

    /**
     * Stays null until setupCameraPreview runs with a non-null context. Every later call goes
     * through ?., so those calls do nothing while it is null.
     */
    private var cameraController: Fotoapparat? = null
    private val scanProcessor = FrameDecoder()
    /**
     * Holds the full current configuration so flashlight changes can copy it and replace only
     * flashMode. Focus prefers continuous picture focus and falls back to auto focus; flash starts
     * off.
     */
    private var cameraParameters = UpdateConfiguration(
        focusMode = firstAvailable(
            continuousFocusPicture(),
            autoFocus()
        ),
        flashMode = off()
    )
    /**
     * Read for the first time in onViewCreated. It throws IllegalArgumentException if the
     * arguments are missing or lack the parcelable under ARG_INPUT_DATA.
     */
    private val inputData: QrScannerInputData by lazy {
        arguments?.getParcelable<QrScannerInputData>(ARG_INPUT_DATA)
            ?: throw IllegalArgumentException("QR Scanner Input Data is null!")
    }

    override fun onBackPressed(): Boolean {
        viewModel.resetInputData()
        return true
    }

    private fun setupCameraPreview(cameraPreview: CameraRenderer) {
        // If the context is null, no controller is built and the camera calls below do nothing.
        cameraController = context?.let {
            Fotoapparat.with(it)
                .into(cameraPreview)
                .previewScaleType(ScaleType.CenterCrop)
                .lensPosition(back())
                .logger(loggers(logcat()))
                .cameraErrorCallback(CameraErrorLogger)
                .frameProcessor { frame ->
                    activity?.let { currentActivity ->
                        val orientation = CameraOrientation.getCameraOrientation("0", currentActivity, false)
                        val imageInArray = size(
                            frame.size.width,
                            frame.size.height,
                            orientation
                        )
                        // ByteBuffer.wrap shares the frame's byte array and does not copy it.
                        val buffer = ByteBuffer.wrap(frame.image)
                        scanProcessor.process(
                            buffer = buffer,
                            size = imageInArray
                        )
                    }
                }.build()
        }
        // Applies the focus and flash settings once after building. bindViewModel reapplies this
        // same field whenever the flashlight state changes.
        cameraController?.updateConfiguration(cameraParameters)
    }

    override fun presenter(): QrScannerPresenter {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates the scope with this id and qualifier, or returns it if it already exists.
        getKoin().getOrCreateScope("QR_SCANNER_MODULE", named("QR_SCANNER_MODULE"))
        // distinctUntilChanged drops repeated equal light states. switchMapSingle disposes the
        // running measurement whenever a new state arrives, so at most one measurement is active.
        // A non-Enabled state maps to Single.never, which stops measuring and emits nothing. An
        // error goes to ErrorLogger and ends this subscription.
        val luxThresholdChange = presenter()
            .uiRelays.lightStates
            .distinctUntilChanged()
            .switchMapSingle { lightSensorConfig ->
                if (lightSensorConfig is QrScannerPresenter.LightState.Enabled)
                    lightSensor.measureLightLevel(this, lightSensorConfig.luxThreshold)
                else Single.never<LightSensor.LightLevel>()
            }
            .subscribe(
                { newLevel -> presenter().onLightLevelChanged(newLevel) },
                ErrorLogger
            )
        addDisposable(luxThresholdChange)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AbstractScanBinding.inflate(inflater, container, false)
        binding.setViewModel(presenter())
        binding.scannerLayout.composeView.run {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                QrScannerFragmentComposables.themedLegalMessage()
            }
        }
        val view = binding.root
        view.setStatusBarColor()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopCamera can run several times in one teardown (onPause, onStop, onDestroy, close
        // events), and each call resets the decoder again.
        stopCamera()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the stop in onPause. startTime is then reset on every resume.
        startCamera()
        presenter().startTime = System.currentTimeMillis()
        val inputTextView: EditText? = view?.findViewById(R.id.vehicleCodeInput)
        // Only the IME search action submits the typed code. It returns true for that action and
        // false for any other, which leaves those to default handling.
        inputTextView?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter().inputRelays.codeSubmitEvents.emitUnit()
                inputTextView.hideKeyboard()
                true
            } else false
        }
        // Runs on every resume, after the camera starts. Each run creates new subscriptions and
        // hands them to addToDisposables.
        bindViewModel()
        analytics.onIdle(type = IdleType.QrScannerLoaded)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        stopCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val previewView: View = view.findViewById(R.id.cameraView)
        // Throws ClassCastException if cameraView is not a CameraRenderer. The inputData read on
        // the next line is the first access to that lazy value.
        setupCameraPreview(cameraPreview = previewView as CameraRenderer)
        presenter().inputRelays.inputDataEvents.accept(inputData)
    }

    private fun bindViewModel() {
        val flashlightEnabled = presenter().uiRelays.flashlightStates
        val flashlightSubscription = flashlightEnabled
            .subscribeNext {
                // true selects torch() and false selects off(). copy keeps the focus mode
                // unchanged.
                cameraParameters = cameraParameters.copy(
                    flashMode = if (it) torch() else off()
                )
                cameraController?.updateConfiguration(cameraParameters)
            }
        addToDisposables(flashlightSubscription)

        presenter().uiRelays.closeEvents
            .subscribeNext { stopCamera() }
            .also(::addToDisposables)

        // Each vehicle result starts the camera again, for example after a close event has stopped
        // it.
        presenter().uiRelays.vehicleResults
            .subscribeNext { startCamera() }
            .also(::addToDisposables)

        presenter().uiRelays.codeModeStates
            .subscribeNext {
                val viewFinderView: TierViewFinderView? = view?.findViewById(R.id.viewFinder)
                // The emitted boolean is passed straight through as the hidden flag.
                viewFinderView?.setIsHidden(it)
            }
            .also(::addToDisposables)

        val scannedCodeListener = scanProcessor.outputs().scannedCodes().subscribeNext { scannedCode ->
            presenter().inputRelays.subtitleEvents.accept(scannedCode)
        }
        addToDisposables(disposable = scannedCodeListener)
    }

    private fun startCamera() {
        cameraController?.start()
    }

    private fun stopCamera() {
        // Resets the decoder before the camera stops. It runs even when cameraController is null.
        scanProcessor.reset()
        cameraController?.stop()
    }

    companion object {
        /**
         * Argument key that inputData reads the parcelable from.
         */
        const val ARG_INPUT_DATA = "qr_scanner_input_data"
    }
}
