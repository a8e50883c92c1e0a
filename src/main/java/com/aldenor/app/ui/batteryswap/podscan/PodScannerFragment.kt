/*
 * Scans a pod's barcode with the back camera. Fotoapparat hands every preview frame, with its size
 * and the display rotation, to a FrameDecoder; decoded codes are pushed into the view model's
 * detectedBarcode input. The view model's outputs then toggle the torch, start or stop the camera,
 * hide the viewfinder overlay, and report success or cancellation to the host activity. The camera
 * is built in onViewCreated and started in onResume. It is stopped in onPause, onStop and
 * onDestroy, and also whenever isCameraEnabled emits false. A typed code can be submitted from the
 * keyboard's search action.
 */
package com.aldenor.app.ui.batteryswap.podscan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentPodScannerBinding
import com.aldenor.app.ui.batteryswap.BatterySwapHost
import com.aldenor.app.ui.batteryswap.hosts.HostsAroundYouFragment
import com.aldenor.app.ui.navigation.AppNavigationEvent
import app.resources2.CameraOrientation
import decoding.FrameDecoder
import imaging.size
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.AnalyticsHelper
import com.aldenor.ui.util.hideKeyboard
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.off
import io.fotoapparat.selector.torch
import io.fotoapparat.view.CameraView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.nio.ByteBuffer
import org.koin.android.ext.android.inject
import timber.log.Timber

class PodScannerFragment : BaseFragment() {
    override val viewModel: PodScannerViewModel by inject()
    /**
     * This is set in onAttach and cleared in onDetach. Every call goes through ?., so success or
     * cancel events that arrive while detached are dropped.
     */
    private var batterySwapCallbacks: BatterySwapHost? = null

    /**
     * This is created in onCreateView and nulled in onDestroyView, so an OpenBikeLockEvent outside
     * that window shows nothing.
     */
    private var hostsFragment: HostsAroundYouFragment? = null

    private val barcodeScanningProcessor = FrameDecoder()
    private var fotoapparat: Fotoapparat? = null
    /**
     * Holds the current camera settings: flash off and the first available autofocus mode to start
     * with. Flashlight changes replace it with a copy, so the focus choice is kept.
     */
    var cameraConfiguration =
        UpdateConfiguration(
            off(),
            firstAvailable(autoFocus())
        )

    override val retryAction: () -> Unit = {
        AnalyticsHelper.track(viewModel.input.retry)
    }

    private fun initCamera() {
        val cameraView: CameraView = requireView().findViewById(R.id.camera_view)
        // If context is null, fotoapparat stays null, and every later start, stop and
        // configuration call does nothing.
        fotoapparat = context?.let {
            Fotoapparat
                .with(it)
                .into(cameraView)
                .previewScaleType(ScaleType.CenterCrop) // we want the preview to fill the view
                .lensPosition(back())
                .logger(loggers(logcat()))
                .cameraErrorCallback(CameraErrorHandler)
                // every preview frame is handed to the barcode processor
                // together with the current display rotation
                .frameProcessor { frame ->
                    activity?.let { activity ->
                        val rotation = CameraOrientation.getCameraOrientation("0", activity, false)
                        val previewFrameInfo = size(
                            frame.size.width,
                            frame.size.height,
                            rotation
                        )
                        barcodeScanningProcessor.process(
                            ByteBuffer.wrap(frame.image),
                            previewFrameInfo
                        )
                    }
                }
                .build()
        }
        // The initial configuration is applied straight after building, so the camera starts with
        // the flash off.
        fotoapparat?.updateConfiguration(cameraConfiguration)
    }

    private fun bindViewModel() {
        addDisposable(
            viewModel.output.flashlightEnabled
                .subscribe {
                    // Only flashMode changes in the copy. The new configuration is stored before
                    // it is applied, so a later update does not undo the torch state.
                    cameraConfiguration = cameraConfiguration.copy(
                        flashMode = if (it) {
                            torch()
                        } else {
                            off()
                        }
                    )
                    fotoapparat?.updateConfiguration(cameraConfiguration)
                }
        )

        addDisposable(
            viewModel.output.podSuccess
                .subscribe {
                    batterySwapCallbacks?.podSuccessFullyScanned()
                }
        )

        // RefreshEvent leaves this screen. OpenBikeLockEvent shows the hosts dialog, but only if a
        // fragment manager is available; otherwise that event is skipped through return@subscribe.
        addDisposable(
            viewModel.navigator
                .subscribe {
                    if (it is AppNavigationEvent.RefreshEvent) {
                        findNavController().navigateUp()
                    } else if (it is AppNavigationEvent.OpenBikeLockEvent) {
                        hostsFragment?.show(
                            fragmentManager ?: return@subscribe,
                            "hostsAroundYou"
                        )
                    }
                }
        )

        // Only this subscription and the code-entry one move to the main thread before acting. The
        // others run on whatever thread their source emits on.
        addDisposable(
            viewModel.output.isCameraEnabled
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isCameraEnabled ->
                    if (isCameraEnabled) {
                        startCamera()
                    } else {
                        stopCamera()
                    }
                }
        )

        addDisposable(
            viewModel.output.codeEntryVisible
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requireView().findViewById<PodViewFinder>(R.id.podPreviewOverlay)
                        .apply {
                            setIsHidden(it)
                        }
                }
        )

        addDisposable(
            barcodeScanningProcessor.outputs()
                .scannedCodes()
                .subscribe { code ->
                    viewModel.input.detectedBarcode.accept(code)
                }
        )

        addDisposable(
            viewModel.output.cancel
                .subscribe {
                    batterySwapCallbacks?.cancelSwap()
                }
        )
    }

    /**
     * The camera is started on every resume and also whenever isCameraEnabled emits true.
     */
    private fun startCamera() {
        fotoapparat?.start()
    }

    private fun stopCamera() {
        // The decoder is reset every time the camera stops, before the camera itself is stopped.
        barcodeScanningProcessor.reset()
        fotoapparat?.stop()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement BatterySwapHost; any other context makes this cast throw
        // ClassCastException.
        batterySwapCallbacks = (context as BatterySwapHost)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentPodScannerBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        hostsFragment = HostsAroundYouFragment()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hostsFragment = null
    }

    override fun onDetach() {
        super.onDetach()
        batterySwapCallbacks = null
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    /**
     * bindViewModel runs on every resume, so all view model subscriptions are created again each
     * time. An early isCameraEnabled value of false can stop the camera that was just started.
     */
    override fun onResume() {
        super.onResume()
        startCamera()
        requireView().findViewById<EditText>(R.id.codeEditText)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action submits the code and hides the keyboard. Returning
                    // true consumes that action, while false lets other actions keep their default
                    // handling.
                    AnalyticsHelper.track(viewModel.input.submitCode)
                    requireView().findViewById<EditText>(R.id.codeEditText).hideKeyboard()
                    true
                } else {
                    false
                }
            }
        bindViewModel()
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
        // The camera needs camera_view from the inflated layout, so it is built here, before
        // onResume starts it.
        initCamera()
    }

    /**
     * Camera errors are only logged at debug level; scanning gets no other signal of the failure.
     */
    private object CameraErrorHandler : (CameraException) -> Unit {
        override fun invoke(it: CameraException) {
            Timber.d(it)
        }
    }
}
