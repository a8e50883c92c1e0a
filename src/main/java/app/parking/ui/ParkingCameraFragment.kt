/*
 * Runs the parking camera screen with a preview from EngineType.CAMERA_X. Taps, light-sensor
 * readings and captured pictures go to CameraViewModel as ParkingCameraAction events, and each
 * CameraState comes back through render. render binds text, visibility, the preview bitmap, the
 * Lottie animation and the footnote onto a ViewHolder, and it also drives the torch. The holder
 * lives only from onViewReady to onDestroyView, and the capture and sensor subscriptions are tied
 * to the view lifecycle's pause.
 */
package app.parking.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import org.koin.androidx.viewmodel.ext.android.viewModel
import camera.EngineFactory
import camera.EngineType
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.camera.CameraPreview
import com.aldenor.lightsensor.LightSensor
import com.aldenor.octopus.widget.OctopusIcon
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.shell.ui.widget.CircularIconToggle
import app.koin.ext.getComponentScope
import app.icons.Icon
import app.logging.Logger
import app.ui.snackbar.MviFragment
import parkingcamera.R
import androidx.core.view.WindowCompat
import app.resources2.applyWindowColors
import app.resources2.getNavigationBarHeight
import app.resources2.getStatusBarHeight
import app.result.disposeOnPause

internal class ParkingCameraFragment :
    MviFragment<ParkingCameraAction, CameraState>() {

    override val layoutRes = R.layout.fragment_parking_camera
    override val viewModel: CameraViewModel by viewModel()

    /**
     * Non-null only between onViewReady and onDestroyView, so the fragment never holds views of a
     * destroyed hierarchy. render skips binding while this is null.
     */
    private var viewHolder: ViewHolder? = null

    /**
     * Created with the fragment instance, not the view, so a recreated view calls start again on
     * this same controller.
     */
    private val cameraController = EngineFactory.create(EngineType.CAMERA_X)

    private val lightSensor = getComponentScope().get<LightSensor>()

    /**
     * Camera starts here, bound to the view lifecycle rather than the fragment, so it stops with
     * the view. The light sensor starts on each resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val previewView = view.findViewById<CameraPreview>(R.id.camera_preview)
        // Start failures are only passed to Logger.error. Nothing reaches the view model, so the
        // screen state does not show them.
        cameraController.start(
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            preview = previewView,
            onError = Logger::error,
        )
    }

    override fun onResume() {
        super.onResume()

        // The light-level subscription is disposed on pause and created again on every resume.
        lightSensor
            .measureLightLevel(viewLifecycleOwner, 14f)
            .subscribe({ sensorResult ->
                viewModel.sendEvent(
                    ParkingCameraAction.LuminositySensorResultRead(sensorResult)
                )
            }, { Logger.error(it) })
            .disposeOnPause(viewLifecycleOwner)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        val holder = ViewHolder(requireView())
        viewHolder = holder
        bindListeners(holder)
        applyWindowInsets(holder)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewHolder = null
    }

    override fun render(state: CameraState) {
        viewHolder?.let { holder ->
            bindState(holder, state)
        }

        // Sent on every render, even when torchOn is unchanged. For example, a state with torchOn
        // true turns the torch on, and bindState also shows the toggle as toggled.
        cameraController.setTorch(state.torchOn)
    }

    private fun bindState(holder: ViewHolder, state: CameraState) {
        holder.titleText.setText(state.topLabel)
        holder.subtitleText.setText(state.bottomLabel)
        holder.captionText.setText(state.closeButtonTitle)

        holder.flashlightToggle.isToggled = state.torchOn

        holder.detailsContainer.isVisible = state.labelsBackgroundVisible

        // A null bitmap only hides the image. The previous bitmap stays set on the hidden view
        // until a new one replaces it.
        val preview = state.postProcessedPhotoBitmap
        if (preview == null) {
            holder.previewImage.isVisible = false
        } else {
            holder.previewImage.isVisible = true
            holder.previewImage.setImageBitmap(preview)
        }

        // A null status hides the animation. Otherwise SUCCESS, for example, maps to
        // R.raw.camera_success, which setLottieAnimation loads only if it differs from the last
        // asset loaded. Hiding does not reset that memory, so the same status shown again later is
        // not replayed.
        val assetState = state.loadStatus
        if (assetState != null) {
            holder.lottieView.isVisible = true
            holder.setLottieAnimation(assetState.getAssetId())
        } else {
            holder.lottieView.isVisible = false
        }

        // backgroundResource is used here as the footnote's string resource, and null hides the
        // footnote.
        val footnoteResId = state.backgroundResource
        if (footnoteResId != null) {
            holder.footnoteText.isVisible = true
            holder.footnoteText.setText(footnoteResId)
        } else {
            holder.footnoteText.isVisible = false
        }
    }

    /**
     * The when has no else branch, so any new LoadStatus constant needs a mapping here before the
     * code compiles.
     */
    private fun LoadStatus.getAssetId(): Int {
        return when (this) {
            LoadStatus.LOADING -> R.raw.camera_loading
            LoadStatus.SUCCESS -> R.raw.camera_success
            LoadStatus.FAILED -> R.raw.camera_failed
        }
    }

    private fun bindListeners(holder: ViewHolder) {
        holder.cameraContainer.clipToOutline = true

        holder.backIcon.setOnClickListener {
            viewModel.sendEvent(ParkingCameraAction.BackClick)
        }

        holder.flashlightToggle.setIcons(
            on = Icon.FLASHLIGHT_ON,
            off = Icon.FLASHLIGHT_OFF,
        )
        holder.flashlightToggle.setOnClickListener {
            viewModel.sendEvent(ParkingCameraAction.FlashlightToggle)
        }

        // Both states use the same icon, and bindState never sets this toggle, so a tap only sends
        // InfoClick.
        holder.infoToggle.setIcons(
            on = Icon.INFO,
            off = Icon.INFO,
        )
        holder.infoToggle.setOnClickListener {
            viewModel.sendEvent(ParkingCameraAction.InfoClick)
        }

        holder.captureButton.setOnClickListener {
            takePicture()
        }
    }

    private fun applyWindowInsets(holder: ViewHolder) {
        holder.root.applyWindowColors(0, false)
        // With the decor no longer fitting system windows, content draws behind the status and
        // navigation bars. The header and footer are therefore padded by those bar heights.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        with(holder.headerView) {
            updatePadding(top = getStatusBarHeight())
        }

        with(holder.footerView) {
            updatePadding(bottom = getNavigationBarHeight())
        }
    }

    /**
     * Each tap starts its own capture, so quick repeated taps can send several PictureTaken
     * events. Errors are only logged, and a capture still running when the view pauses is disposed
     * without sending anything.
     */
    private fun takePicture() {
        cameraController
            .takePicture(requireContext())
            .subscribe({ bitmapResult ->
                viewModel.sendEvent(
                    ParkingCameraAction.PictureTaken(bitmapResult)
                )
            }, { Logger.error(it) })
            .disposeOnPause(viewLifecycleOwner)
    }

    /**
     * Every lookup runs when the holder is built, so an id missing from the layout fails there
     * rather than at first use.
     */
    private class ViewHolder(val root: View) {
        val headerView: View = root.findViewById(R.id.header)
        val footerView: View = root.findViewById(R.id.footer)
        val cameraContainer: View = root.findViewById(R.id.camera_container)
        val titleText: OctopusText = root.findViewById(R.id.title_text)
        val subtitleText: OctopusText = root.findViewById(R.id.subtitle_text)
        val captionText: OctopusText = root.findViewById(R.id.caption_text)
        val backIcon: OctopusIcon = root.findViewById(R.id.back_icon)
        val captureButton: View = root.findViewById(R.id.capture_button)
        val flashlightToggle: CircularIconToggle = root.findViewById(R.id.flashlight_toggle)
        val infoToggle: CircularIconToggle = root.findViewById(R.id.info_toggle)
        val detailsContainer: View = root.findViewById(R.id.details_container)
        val previewImage: ImageView = root.findViewById(R.id.preview_image)
        val lottieView: LottieAnimationView = root.findViewById(R.id.lottie_animation)
        val footnoteText: OctopusText = root.findViewById(R.id.footnote_text)

        /**
         * Starts at 0, which is never a valid resource id, so the first setLottieAnimation call
         * always loads and plays.
         */
        private var lottieAnimationRes: Int = 0

        fun setLottieAnimation(res: Int) {
            if (lottieAnimationRes != res) {
                lottieAnimationRes = res
                lottieView.setAnimation(res)
                lottieView.playAnimation()
            }
        }
    }

    companion object {
        fun create() = ParkingCameraFragment()
    }
}
