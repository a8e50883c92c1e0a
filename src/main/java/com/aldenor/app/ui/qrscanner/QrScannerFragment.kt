/*
 * Shows a camera preview and hands each preview frame, with its size fields and the current
 * display rotation, to a BarcodeScanningProcessor, whose scan results are pushed into the view
 * model's code relay. The view model's outputs then drive the screen: flashlight changes rebuild
 * the camera configuration, isCameraOn starts or stops the preview, codeEntryVisible hides the
 * overlay, and an emitted vehicle code is returned to the host activity before it finishes. The
 * camera is built once in onViewCreated. onResume starts the preview and subscribes to outputs,
 * while onPause, onStop and onDestroy each call stopPreview.
 */
package com.aldenor.app.ui.qrscanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.aldenor.app.databinding.FragmentQrScannerBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.qrscanner.camera.PreviewFrameInfo
import com.aldenor.app.ui.qrscanner.processor.BarcodeScanningProcessor
import com.aldenor.app.utils.DisplayRotationHelper
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.AnalyticsHelper
import com.aldenor.ui.util.hideKeyboard
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.a
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.d
import io.fotoapparat.selector.e
import io.fotoapparat.selector.g
import io.fotoapparat.selector.j
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_qr_scanner.*
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.nio.ByteBuffer

/**
 * Scans vehicle codes from the camera preview and returns them to the hosting activity.
 */

class QrScannerFragment :
        BaseFragment() {

    /**
     * Resolved through Koin on first access, which here is during onCreateView when the binding is
     * given the view model.
     */
    override val viewModel: QrScannerViewModel by inject()

    ////////////////////////////////////////////////////////////////////////
    /// Properties
    ////////////////////////////////////////////////////////////////////////

    private val barcodeScanningProcessor = BarcodeScanningProcessor()

    /**
     * Instance of a Fotopparat class reference.
     */
    private var fotoapparat: Fotoapparat? = null

    /**
     * Configuration of the photo apparat class.
     */
    var configuration: a = a(d.a(), j.d(e.b(), e.a()))

    /**
     * Tracks a scanned event on each invocation and is exposed to the base class through
     * scanCallbackParam.
     */
    private val scanCallback = {
        AnalyticsHelper.track(viewModel.scanEvents().scanned())
    }

    /** {@inheritDoc} */
    override val scanCallbackParam: () -> Unit
        get() = scanCallback

    ////////////////////////////////////////////////////////////////////////
    /// Public API
    ////////////////////////////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentQrScannerBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onViewCreated runs before onStart, so fotoapparat is already built here; it stays null
        // only if the context was missing, making this a no-op.
        fotoapparat?.h()
    }

    override fun onStop() {
        super.onStop()
        stopPreview()
    }

    override fun onPause() {
        super.onPause()
        // onPause and onStop both stop the preview, so a normal pause-then-stop runs stopPreview
        // twice.
        stopPreview()
    }

    override fun onResume() {
        super.onResume()
        startPreview()
        // Only the search IME action is consumed (returns true) and tracked as a manually entered
        // code; any other action falls through to default handling.
        codeEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AnalyticsHelper.track(viewModel.scanEvents().codeEntered())
                codeEditText.hideKeyboard()
                true
            } else {
                false
            }
        }
        // Subscriptions are added on every resume, not once per view.
        observeViewModel()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? QrScannerActivity)?.let {
            // The scan source is set only when the host is a QrScannerActivity; any other host
            // leaves it unset.
            viewModel.setScanSource(it.getScanSource())
        }
        // Must follow view creation because initCamera reads camera_view from the inflated layout.
        initCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPreview()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initCamera() {
        val cameraView = camera_view
        fotoapparat = context?.let { ac ->
            Fotoapparat
                    .with(ac)
                    .into(cameraView)
                    .previewScaleType(ScaleType.CenterCrop)
                    .g(g.a())
                    .logger(io.fotoapparat.log.e.b(io.fotoapparat.log.e.a()))
                    .cameraErrorCallback { e ->
                        Timber.d(e)
                    }
                    .frameProcessor { frame ->
                        activity?.let { a ->
                            val rotation = DisplayRotationHelper.calculate("0", a, ac)
                            // Rotation is recomputed for every frame, so a device turned mid-scan
                            // is reflected in the next frame.
                            val frameData = PreviewFrameInfo(
                                    frame.b().a,
                                    frame.b().b,
                                    rotation)
                            // ByteBuffer.wrap shares the frame's byte array rather than copying
                            // it.
                            barcodeScanningProcessor.process(ByteBuffer.wrap(frame.image), frameData)
                        }
                    }
                    .a()
        }
        // Applies the initial configuration; observeViewModel later replaces it when the
        // flashlight output changes.
        fotoapparat?.updateConfiguration(configuration)
    }

    private fun observeViewModel() {
        addDisposable(viewModel.output.flashlight.subscribe {
            // The rebuilt configuration is stored back into the field, so each toggle builds on
            // the latest value: true selects d.b(), false selects d.a().
            configuration = configuration.j(
                    when (it) {
                        true -> d.b()
                        false -> d.a()
                    })
            fotoapparat?.updateConfiguration(configuration)
        })

        addDisposable(viewModel.output.vehicleCode.subscribe {
            activity?.let {code ->
                val intent = Intent()
                // The emitted code is returned under the "vehicle_code" extra with RESULT_OK, and
                // the activity is then finished.
                intent.putExtra("vehicle_code", it)
                code.setResult(Activity.RESULT_OK, intent)
                code.finish()
            }
        })

        addDisposable(viewModel.navigator.subscribe {
            // Only RefreshEvent is handled; other navigation events are ignored here.
            when(it){
                is AppNavigationEvent.RefreshEvent ->{
                    activity?.finish()
                }
            }
        })

        addDisposable(viewModel.output.isCameraOn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        true -> {
                            startPreview()
                        }
                        false -> {
                            stopPreview()
                        }
                    }
                })

        addDisposable(viewModel.output.codeEntryVisible
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    previewOverlay.setIsHidden(it)
                })

        addDisposable(barcodeScanningProcessor.scanResults().asObservable().subscribe{
            viewModel.scanEvents().codeRelay().accept(it)
        })
    }

    private fun startPreview() {
        fotoapparat?.h()
        // The start time is recorded even when fotoapparat is null and the camera call does
        // nothing.
        viewModel.setLastStartTime(System.currentTimeMillis())
    }

    private fun stopPreview() {
        // The scanning processor is reset on every stop, before the camera call.
        barcodeScanningProcessor.reset()
        fotoapparat?.i()
    }

}
