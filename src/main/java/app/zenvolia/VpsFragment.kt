/*
 * Android fragment that hosts an AR camera surface to locate the user by geospatial pose and, when
 * enabled, scan vehicle QR codes, forwarding results to a ZenvoLiaPresenter resolved through Koin.
 * onCreate copies the vehicle, scanner flag and accuracy threshold from arguments into the
 * presenter and wires the QR scanner. onViewCreated attaches click handlers and the three AR
 * callbacks, and onResume restarts the AR surface and subscribes to view state and scanner
 * visibility. Pose updates feed both updateGeospatialPose, which places an anchor at most once per
 * view, and the presenter's onLocationUpdate. onDestroyView closes the AR session and resets
 * isLocated so the next view can anchor again.
 */
package app.zenvolia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.aldenor.endridecameralocation.qrscanner.ZenvoLiaLocationQrScanner
import com.aldenor.shell.model.Vehicle
import app.databinding.layouts.CameraLayoutBinding
import app.resources2.hideKeyboard
import app.resources2.setStatusBarColor
import app.resources2.toggleKeyboard
import org.koin.android.ext.android.get
import app.result.subscribeObservable
import app.ui.BaseFragment

class VpsFragment : BaseFragment() {

    private val tag = "VpsFragment"

    private val viewModel: ZenvoLiaPresenter = get()
    /**
     * Assigned in onCreateView; onPause, onResume and onDestroyView all touch it, so they rely on
     * the view already existing.
     */
    private lateinit var binding: CameraLayoutBinding

    /**
     * Every use of the scanner is guarded by vehicleScannerActive, so with the flag off the lazy
     * instance is never created.
     */
    private val scanner by lazy { ZenvoLiaLocationQrScanner() }
    /**
     * Becomes true once an anchor is created and stays so until onDestroyView clears it.
     */
    private var isLocated = false

    /**
     * Returning true marks back as handled, so default navigation does not run after
     * cancelEndRide.
     */
    override val backHandler: () -> Boolean = {
        viewModel.cancelEndRide()
        true
    }

    override fun getScreen() = viewModel

    override fun getScreenName() = tag


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From arguments
        val vehicle = arguments?.getParcelable("vehicle") as? Vehicle
            ?: throw IllegalArgumentException("Missing key 'vehicle' from arguments")
        // A missing or non-Vehicle argument has already thrown, so the presenter always holds a
        // vehicle before any view exists.
        viewModel.vehicle = vehicle

        // Null arguments or an absent key both leave the QR scanner off.
        viewModel.vehicleScannerActive = arguments?.getBoolean("isQrScannerEnabled") ?: false
        // Null arguments pass null; a present bundle without the key yields Bundle's 0.0 default.
        viewModel.setAccuracyThreshold(arguments?.getDouble("accuracyThreshold"))

        // Decoded codes reach the presenter only through this listener, which exists only when the
        // flag is on.
        if (viewModel.vehicleScannerActive) {
            scanner.bindLifecycle(this)
            scanner.setOnResultListener { code -> viewModel.onQrCodeScanned(code) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CameraLayoutBinding.inflate(inflater, container, false)
        val view = binding.root
        view.setStatusBarColor()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The session is closed before unbinding while binding is still valid, and isLocated is
        // reset so a recreated view can place a fresh anchor.
        binding.arSurface.closeSession()
        isLocated = false
        binding.unbind()
    }

    override fun onPause() {
        // Pausing the AR surface before super mirrors onResume, which resumes it after super.
        binding.arSurface.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.arSurface.onResume()
        // Both subscriptions are made again on every resume.
        observeUiState()
        observeScanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.iconView.setOnClickListener { viewModel.cancelEndRide() }
        binding.captionText.setOnClickListener { viewModel.onCloseClicked() }
        binding.scannerLayout.iconView.setOnClickListener { viewModel.startEndRide() }
        // Only the IME search action submits the code; returning false leaves other actions to
        // default handling.
        binding.scannerLayout.codeInput.setOnEditorActionListener { text, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.onVehicleCodeEntered(text.text.toString())
                binding.scannerLayout.codeInput.hideKeyboard()
                true
            } else false
        }
        // Three callbacks in order: geospatial pose, camera frame, and skip; poses are ignored
        // unless vpsScannerActive is set.
        binding.arSurface.setupArSession({ geospatialPose ->
            if (viewModel.vpsScannerActive.get()) {
                // The anchor uses altitude, while the presenter receives horizontal accuracy
                // instead.
                updateGeospatialPose(geospatialPose.latitude, geospatialPose.longitude, geospatialPose.altitude)
                viewModel.onLocationUpdate(
                    geospatialPose.latitude,
                    geospatialPose.longitude,
                    geospatialPose.horizontalAccuracy)
            }
        }, { frame ->
            if (viewModel.vehicleScannerActive) {
                scanner.processFrame(frame)
            }
        }, {
            viewModel.onSkipClicked()
        })
    }

    // The anchor is placed only once per AR session; later poses are ignored after it succeeds
    fun updateGeospatialPose(latitudeDegrees: Double, longitudeDegrees: Double, altitudeMeters: Double) {
        if (isLocated) return
        val quaternion = FloatArray(4)
        // isLocated takes the anchor result directly, so a failed attempt returns false and the
        // next pose tries again.
        isLocated = binding.arSurface.tryCreateAnchor(latitudeDegrees, longitudeDegrees, altitudeMeters, quaternion)
    }

    private fun observeUiState() {
        viewModel.viewStateStream.subscribeObservable { state ->
            binding.scannerLayout.root.setVisibility(if (state.isVpsScannerVisible) View.GONE else View.VISIBLE)
            binding.scannerLayout.viewFinder.setIsHidden(!state.isQrViewFinderVisible)
            binding.scannerLayout.iconView.setVisibility(if (state.isCodeEnterModeActive) View.GONE else View.VISIBLE)
            binding.scannerLayout.codeInput.setVisibility(if (state.isCodeEnterModeActive) View.VISIBLE else View.GONE)
            // The keyboard opens with focus only in code-entry mode with the VPS scanner hidden;
            // every other state update hides it.
            if (!state.isVpsScannerVisible && state.isCodeEnterModeActive) {
                binding.scannerLayout.codeInput.toggleKeyboard()
                binding.scannerLayout.codeInput.requestFocus()
            } else {
                binding.scannerLayout.codeInput.hideKeyboard()
            }
            binding.animationLayout.root.setVisibility(if (state.isVpsScannerVisible) View.VISIBLE else View.GONE);
        }.addCreateSubscription()
    }

    private fun observeScanner() {
        // Without the vehicle scanner no visibility subscription is made, so the scanner is never
        // enabled.
        if (viewModel.vehicleScannerActive) {
            viewModel.scannerVisibility.subscribeObservable { visible ->
                if (visible) scanner.enable()
                else scanner.disable()
            }.addCreateSubscription()
        }
    }
}
