/*
 * Runs a photo-capture screen: a live camera preview with a shutter, then a preview of the saved
 * picture with a confirm button. onViewCreated binds the views, pads the bars for the system bars,
 * starts the camera engine, wires the clicks, and hands the arguments to the view model before
 * observing it. Clicks are sent to the view model. Each state it emits is drawn by renderState,
 * which shows the picture view when a picture path is set and the live controls otherwise. The
 * engine must be created before any state is drawn, because both render paths switch its torch.
 */
package app.camera2

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.icons.Icon
import app.resources2.applyWindowColors
import app.resources2.getNavigationBarHeight
import app.resources2.getStatusBarHeight
import app.ui.BaseFragment
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import camera.CameraEngine
import coil.imageLoader
import coil.request.ImageRequest
import camera.EngineFactory
import com.aldenor.cameraviewport.CameraViewport
import com.aldenor.lightsensor.LightSensor
import com.aldenor.octopus.widget.OctopusIcon
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.ui.widget.CircularIconToggle
import java.io.File
import org.koin.android.ext.android.get
import qo.CameraArguments
import photo.R
import strings.R as StringsR
import theme.R as ThemeR

class CameraFragment : BaseFragment() {

    /**
     * Resolved by Koin once, when the fragment is built; every click, observer and render reads
     * this one instance.
     */
    private val viewModel: EndRidePictureViewModel = get()
    /**
     * A getter, so the bundle is parsed again on each read; requireArguments throws if the
     * fragment was created without arguments, so instances should come from newInstance.
     */
    private val cameraArguments: CameraArguments get() = CameraArguments.fromBundle(requireArguments())

    private val lightSensorLibrary: LightSensor = get()

    override fun getScreen(): app.ui.BaseViewModel = viewModel

    override fun getScreenName(): String = "CameraFragment"

    /**
     * Assigned only in setupCamera; any render or capture that runs before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cameraLibrary: CameraEngine

    /**
     * The view fields are set in bindViews and cleared in onDestroyView, so every use goes through
     * a safe call and does nothing while no view exists.
     */
    private var backButton: OctopusIcon? = null
    private var titleText: OctopusText? = null
    private var viewport: CameraViewport? = null
    private var previewImage: ImageView? = null
    private var overlayFrame: FrameLayout? = null
    private var primaryHint: OctopusText? = null
    private var secondaryHint: OctopusText? = null
    private var bottomBar: FrameLayout? = null
    private var captureButton: OctopusButtonPrimary? = null
    private var flashToggle: CircularIconToggle? = null

    companion object {
        fun newInstance(arguments: CameraArguments) = CameraFragment().apply {
            this.arguments = arguments.toBundle()
        }
    }

    /**
     * Runs on every cameraEvent emission, so each event replays the background fade from
     * transparent.
     */
    private fun playIntroAnimation() {
        animateBackground()
    }

    private fun applyState(state: CameraViewState) {
        renderState(state)
    }

    private fun animateBackground() {
        val parentView = requireView()
        val topView = parentView.findViewById<ConstraintLayout>(R.id.container)
        val bottomView = parentView.findViewById<ConstraintLayout>(R.id.bottomLayout)

        val start = ContextCompat.getColor(requireContext(), R.color.transparent)
        val end = ContextCompat.getColor(requireContext(), ThemeR.color.camera_background)

        val animator = ValueAnimator.ofObject(ArgbEvaluator(), start, end).apply {
            // Duration comes from the platform's short-animation-time integer resource, read as
            // milliseconds.
            duration = parentView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener {
                onBackgroundColorChanged(topView, bottomView, parentView, it)
            }
        }
        // start animation
        animator.start()
    }

    private fun onBackgroundColorChanged(
        topView: ConstraintLayout,
        bottomView: ConstraintLayout,
        parentView: View,
        animation: ValueAnimator
    ) {
        // ArgbEvaluator interpolates packed ARGB ints, so the cast holds; each frame gives the
        // same color to the viewport overlay, both bars and the window.
        val color = animation.animatedValue as Int
        viewport?.setOverlayColor(color)
        topView.setBackgroundColor(color)
        bottomView.setBackgroundColor(color)
        parentView.applyWindowColors(color, true)
    }

    /**
     * Several IDs differ from the field names: bottomBar is captureFrame, captureButton is
     * shutterButton, and flashToggle is flashlightToggle.
     */
    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.backButton)
        titleText = view.findViewById(R.id.title)
        viewport = view.findViewById(R.id.cameraViewport)
        previewImage = view.findViewById(R.id.previewImage)
        overlayFrame = view.findViewById(R.id.overlayView)
        primaryHint = view.findViewById(R.id.primaryHint)
        secondaryHint = view.findViewById(R.id.secondaryHint)
        bottomBar = view.findViewById(R.id.captureFrame)
        captureButton = view.findViewById(R.id.shutterButton)
        flashToggle = view.findViewById(R.id.flashlightToggle)
    }

    /**
     * Shows the live camera controls, or the taken picture once there is a picture path.
     */
    private fun renderState(state: CameraViewState) {
        // The title is updated in both branches, before the branch is chosen.
        titleText?.setText(state.headerText)
        when (state.picturePath) {
            null -> showCameraControls(state)
            else -> showPicturePreview(state)
        }
    }

    /**
     * Displays the taken picture.
     */
    private fun showPicturePreview(state: CameraViewState) {
        // requireView throws IllegalStateException when there is no view; its result is not used.
        requireView()
        if (state.picturePath != null) {
            previewImage?.let { displayImageView ->
                val loader = displayImageView.context.imageLoader
                val pictureFile = File(state.picturePath)
                val request = ImageRequest.Builder(displayImageView.context)
                    .data(pictureFile)
                    .target(displayImageView)
                    .apply {
                        // Both caches are keyed by the file's modification time rather than its
                        // path, so a newer picture written to the same path gets a new key and is
                        // not served from cache.
                        memoryCacheKey(pictureFile.lastModified().toString())
                        diskCacheKey(pictureFile.lastModified().toString())
                    }.build()
                // enqueue loads the image asynchronously, so the preview can appear after the rest
                // of this method has run.
                loader.enqueue(request)
            }
        }

        //photo was taken, so reset some views
        backButton?.applyInvertedStyle()
        titleText?.applyInvertedStyle()
        overlayFrame?.visibility = View.VISIBLE

        primaryHint?.let { holder ->
            holder.applyInvertedStyle()
            holder.visibility = View.VISIBLE
            holder.text = holder.resources.getString(StringsR.string.heading_check_photo)
        }

        secondaryHint?.let { holder ->
            holder.applyInvertedStyle()
            holder.visibility = View.VISIBLE
            holder.text = holder.resources.getString(StringsR.string.subheading_check_photo)
        }

        // The tap target for the shutter is hidden so no new capture can start during the preview;
        // captureButton's click calls finishWithPicture.
        bottomBar?.visibility = View.INVISIBLE
        captureButton?.visibility = View.VISIBLE

        viewport?.stopAnimating()

        // The torch is forced off here whatever state.flashLightEnabled says, and the toggle is
        // removed from layout with GONE.
        cameraLibrary.setTorch(false)
        flashToggle?.visibility = View.GONE
    }

    private fun showCameraControls(state: CameraViewState) {
        requireView()
        // isLoading drives the viewport animation, both hints and the shutter area together.
        if (state.isLoading) {
            viewport?.startAnimating()
        } else {
            viewport?.stopAnimating()
        }

        primaryHint?.let { holder ->
            holder.visibility = if (state.isLoading) View.INVISIBLE else View.VISIBLE
            holder.text = holder.resources.getString(StringsR.string.heading_take_photo)
        }

        secondaryHint?.let { holder ->
            holder.visibility = if (state.isLoading) View.INVISIBLE else View.VISIBLE
            holder.text = holder.resources.getString(StringsR.string.subheading_take_a_clear_photo)
        }

        // Hiding the shutter area while loading blocks a second tap on the shutter during a
        // capture, because takePicture sets loading first.
        bottomBar?.visibility = if (!state.isLoading) View.VISIBLE else View.INVISIBLE

        flashToggle?.let { toBind ->
            toBind.visibility = View.VISIBLE
            toBind.isToggled = state.flashLightEnabled
        }
        // The torch follows the state on every render, so the toggle's click only changes the view
        // model, and the next state emission turns the torch on or off.
        cameraLibrary.setTorch(state.flashLightEnabled)
    }

    private fun bindClickListeners() {
        // Must run after bindViews; otherwise every listener below is skipped by the safe calls.
        requireView()
        backButton?.setOnClickListener { view -> onCloseClicked(view) }
        bottomBar?.setOnClickListener { view -> onShutterClicked(view) }
        captureButton?.setOnClickListener { view -> onRetakeClicked(view) }
        flashToggle?.let { holder ->
            holder.setOnClickListener { view -> onFlashToggled(view) }
            // Both flash icons are set when the listeners are bound.
            holder.setIcons(Icon.FLASHLIGHT_ON, Icon.FLASHLIGHT_OFF)
        }
    }

    private fun onCloseClicked(view: View) {
        // Only notifies the view model; the fragment does not close itself here.
        viewModel.completeRide()
    }

    private fun onShutterClicked(view: View) {
        // The view model is notified before the capture starts, and takePicture then sets loading
        // as well.
        viewModel.requestCameraPicture()
        takePicture()
    }

    private fun onRetakeClicked(view: View) {
        viewModel.finishWithPicture()
    }

    private fun onFlashToggled(view: View) {
        viewModel.toggleFlashLight()
    }

    private fun setupCamera(view: View) {
        // A new engine is created for each view creation, typed by the view model's cameraType and
        // bound to the view's lifecycle; its errors are only logged.
        cameraLibrary = EngineFactory.create(viewModel.cameraType)
        cameraLibrary.start(
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            preview = view.findViewById(R.id.previewView),
            onError = {
                timber.log.Timber.e(it)
            },
        )
    }

    private fun applyInsets(view: View) {
        // initialize window colors, current color will be changed in intro animation later
        view.applyWindowColors(Color.TRANSPARENT, false)
        // let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(this@CameraFragment.requireActivity().window, false)

        // set window insets
        val topBar = view.findViewById<ConstraintLayout>(R.id.container)
        // Status bar height is used for both the top and bottom padding; for a 24 px status bar,
        // the top bar gets 24 px above and 24 px below, keeping its side padding.
        val statusBarHeight = topBar.getStatusBarHeight()
        topBar.setPadding(topBar.paddingLeft, statusBarHeight, topBar.paddingRight, statusBarHeight)
        val bottomLayout = view.findViewById<ConstraintLayout>(R.id.bottomLayout)
        // Only the bottom padding changes, set to the navigation bar height so the controls sit
        // above it.
        val navBarHeight = bottomLayout.getNavigationBarHeight()
        bottomLayout.setPadding(bottomLayout.paddingLeft, bottomLayout.paddingTop, bottomLayout.paddingRight, navBarHeight)
    }

    private fun takePicture() {
        // Loading is set before the capture so the shutter area is hidden at once; the bitmap or
        // the error is passed to the view model, and the disposable is handed to
        // addResumeSubscription.
        viewModel.showLoading()
        cameraLibrary.takePicture(
            context = requireContext(),
        )
            .subscribe(
                { bitmap -> viewModel.onBitmapCaptured(bitmap) },
                { error -> viewModel.onError(error) },
            ).also { disposable -> disposable.addResumeSubscription() }
    }

    private fun getLightSensorLibrary(): LightSensor {
        return lightSensorLibrary
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; all setup happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backButton = null
        titleText = null
        viewport = null
        previewImage = null
        overlayFrame = null
        primaryHint = null
        secondaryHint = null
        bottomBar = null
        captureButton = null
        flashToggle = null
    }

    override fun onStop() {
        super.onStop()
        // Stops the viewport animation when the fragment stops, even if a capture is still
        // loading.
        viewport?.stopAnimating()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views are bound before insets and clicks use them, and the engine exists
        // before the state observer can render.
        bindViews(view)
        applyInsets(view)
        setupCamera(view)
        bindClickListeners()
        viewModel.arguments = cameraArguments

        viewModel.cameraEvent.observe(viewLifecycleOwner) {
            playIntroAnimation()
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            applyState(state)
        }

        getLightSensorLibrary()
            .measureLightLevel(
                lifecycleOwner = viewLifecycleOwner,
                luxThreshold = viewModel.createLightSensorConfig().luxThreshold,
            )
            .subscribe(
                { result -> viewModel.onLightSensorResult(result) },
                { error -> timber.log.Timber.e(error) },
            )
            .also { disposable -> disposable.addResumeSubscription() }
    }
}
