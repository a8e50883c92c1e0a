/*
 * Hosts the camera screen shown after a ride. It reads a rental summary and a request code, hands
 * them to the presenter, starts a camera engine on the preview view and wires the close, capture
 * and flashlight controls. While the screen is resumed, presenter streams drive the UI: a bitmap
 * fills the preview image, upload completion finishes the activity, and light events set both the
 * toggle and the torch. One light sensor reading, taken against the first configured lux
 * threshold, is passed back to the presenter. The rental summary is written into saved state so a
 * recreated activity restores it from there instead of from the intent.
 */
package com.aldenor.afterridepicture

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import app.ui.BaseActivity
import app.ui.BaseViewModel
import camera.CameraEngine
import camera.EngineFactory
import com.aldenor.camera.CameraPreview
import com.aldenor.cameraviewport.CameraViewport
import com.aldenor.lightsensor.LightSensor
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.ui.widget.CircularIconToggle
import app.koin.ext.getComponentScope
import app.icons.Icon
import app.logging.Logger
import app.result.observeOnMain
import app.result.subscribeSingle
import systembars.setEdgeToEdge
import app.resources2.applyWindowColors
import app.resources2.getNavigationBarHeight
import app.resources2.getStatusBarHeight

/**
 * Activity for taking a picture after a ride.
 */
@Suppress("CANNOT_INFER_VISIBILITY")
internal class AfterRidePictureActivity : BaseActivity() {
    companion object {
        const val KEY_RENTAL_SUMMARY = "KEY_RENTAL_SUMMARY"
        const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"
    }

    /**
     * Resolved from the component scope on first access; getMainComponent hands this same instance
     * to the base class.
     */
    val viewModel: AfterRidePicturePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        return@lazy getComponentScope().get<AfterRidePicturePresenter>()
    }
    override fun getMainComponent(): BaseViewModel = viewModel

    private val lightSensor: LightSensor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        return@lazy getComponentScope().get<LightSensor>()
    }

    private val cameraViewport get() = findViewById<CameraViewport>(R.id.viewport)
    private val previewImage get() = findViewById<ImageView>(R.id.preview_image)

    /**
     * Assigned early in onCreate; both onSaveInstanceState overloads read it, and reading it
     * before assignment throws.
     */
    lateinit var rentalSummaryInfo: RentalSummaryInfo
    private lateinit var cameraLibrary: CameraEngine

    /**
     * Back does not call super, so it never finishes directly; finishing happens only in the
     * uploadComplete subscription set up in onResume.
     */
    override fun onBackPressed() {
        viewModel.submitAndRelease()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_after_ride_picture)
        // On first launch the summary comes from the intent; after recreation it comes from the
        // saved bundle. Either one missing throws, so the screen cannot start without a summary.
        // API 33 and later use the typed getParcelable overload, and older versions cast the
        // untyped result.
        rentalSummaryInfo = if (savedInstanceState == null) {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(KEY_RENTAL_SUMMARY, RentalSummaryInfo::class.java)
            } else {
                intent?.getParcelableExtra<Parcelable>(KEY_RENTAL_SUMMARY) as? RentalSummaryInfo
            }) ?: throw IllegalArgumentException("cannot find rental summary info")
        } else {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(KEY_RENTAL_SUMMARY, RentalSummaryInfo::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>(KEY_RENTAL_SUMMARY) as? RentalSummaryInfo
            }) ?: throw IllegalArgumentException("cannot find rental summary in saved state")
        }
        // Always read from the intent, even after recreation, because the request code is not put
        // into saved state.
        val requestCode = intent?.getStringExtra(KEY_REQUEST_CODE)
            ?: throw IllegalArgumentException("KEY_REQUEST_CODE is needed but not provided")
        viewModel.setRequestAndRental(requestCode, rentalSummaryInfo)
        val preview = findViewById<CameraPreview>(R.id.camera_preview)
        // The presenter chooses the engine kind, and Logger::error is passed to the engine as its
        // error callback.
        cameraLibrary = EngineFactory.create(viewModel.cameraType)
        cameraLibrary.start(this, this, preview, Logger::error)
        findViewById<View>(R.id.close_button).setOnClickListener { viewModel.submitAndRelease() }
        findViewById<View>(R.id.capture_button).setOnClickListener { this.capturePhoto() }
        findViewById<CircularIconToggle>(R.id.flashlight_toggle).run {
            setOnClickListener { viewModel.toggleAutoLight() }
            setIcons(Icon.FLASHLIGHT_ON, Icon.FLASHLIGHT_OFF)
        }
        applyWindowInsets()
        subscribeToLightSensor()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns edge-to-edge back on, undoing the change made in applyWindowInsets.
        window.setEdgeToEdge(isEnabled = true)
    }

    override fun onResume() {
        super.onResume()

        // Resume-scoped subscriptions are set up again on every resume, and observeOnMain keeps
        // the view updates on the main thread.
        viewModel.dependencies.bitmapOutput
            .observeOnMain()
            .subscribeSingle { image ->
                previewImage.setImageBitmap(image)
            }
            .run {
                addResumeSubscription()
            }

        viewModel.dependencies.uploadComplete
            .observeOnMain()
            .subscribeSingle {
                finish()
            }
            .run {
                addResumeSubscription()
            }

        viewModel.dependencies.autoLightEvents
            .observeOnMain()
            .subscribeSingle {
                findViewById<CircularIconToggle>(R.id.flashlight_toggle).run {
                    isToggled = it
                }
                // One event drives both the toggle icon and the torch, so the two stay in step.
                cameraLibrary.setTorch(it)
            }
            .run {
                addResumeSubscription()
            }
    }

    /**
     * Both overloads store the summary, so onCreate can restore it whichever overload the platform
     * calls.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putParcelable(KEY_RENTAL_SUMMARY, rentalSummaryInfo)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_RENTAL_SUMMARY, rentalSummaryInfo)
        super.onSaveInstanceState(outState)
    }

    private fun subscribeToLightSensor() {
        // firstOrError uses only the first light config, so one measurement is made per creation.
        // An empty stream ends in the error branch and is only logged.
        viewModel.dependencies.lightConfigs
            .firstOrError()
            .flatMap {
                lightSensor.measureLightLevel(this, it.luxThreshold)
            }
            .subscribe(
                {
                    viewModel.onLightSensorResult(it)
                },
                { error: Throwable ->
                    Logger.error(error)
                }
            ).run {
                // Registered with the create-scoped subscriptions, unlike the UI streams, which
                // are registered per resume.
                addCreateSubscription()
            }
    }

    private fun capturePhoto() {
        // The viewport animates while the capture runs, and doFinally stops the animation on both
        // success and error.
        cameraViewport.startAnimating()
        // Closed is tracked before the capture starts. If the capture fails, trackCameraOpen
        // records the camera as open again; a successful picture goes to
        // cameraResultSource.results.
        viewModel.trackCameraClosed()
        cameraLibrary.takePicture(this)
            .doFinally {
                cameraViewport.stopAnimating()
            }
            .subscribe(
                { viewModel.cameraResultSource.results.accept(it) },
                { viewModel.trackCameraOpen() }
            )
            .run {
                addCreateSubscription()
            }
    }

    private fun applyWindowInsets() {
        val mainContent = findViewById<ConstraintLayout>(R.id.main_content)
        mainContent.applyWindowColors(0, false)
        // Disabled here and enabled again in onDestroy.
        window.setEdgeToEdge(isEnabled = false)
        // The status bar height pads both the top and the bottom of the main content
        val statusBarHeight = mainContent.getStatusBarHeight()
        mainContent.updatePadding(
            top = statusBarHeight,
            bottom = statusBarHeight
        )
        val bottomContainer = findViewById<ConstraintLayout>(R.id.bottom_container)
        // Pads the bottom controls by the navigation bar height so they sit above that bar.
        bottomContainer.updatePadding(
            bottom = bottomContainer.getNavigationBarHeight()
        )
    }
}
