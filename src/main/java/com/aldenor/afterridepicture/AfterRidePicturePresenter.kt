/*
 * Runs the after-ride photo screen: each camera result is tracked and rotated, then pushed into
 * bitmapSubject, which both shows the bitmap through bitmapOutput and uploads it. Once an upload
 * ends, whether it worked or not, the request is submitted to the repository and uploadComplete
 * fires. Flash state lives in autoLightSubject and is set by a manual toggle or by light sensor
 * readings. setRequestAndRental must run before any capture, tracking or submit call, because
 * those read the lateinit fields. The stream subscriptions are made in onViewResumed and disposed
 * on pause.
 */
package com.aldenor.afterridepicture

import android.graphics.Bitmap
import camera.CameraAnalytics
import camera.CameraEngine.BitmapResult
import camera.EngineType
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.lightsensor.LightSensor.LightLevel
import com.aldenor.shell.model.RentalSummaryInfo
import afterride.AfterRidePictureRepository
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import app.idling.IdlingResourceProvider
import io.reactivex.Observable
import app.resources2.emitUnit
import ride.photo.RidePhotoProcessor
import ride.photo.RidePhotoType
import app.result.subscribeTo
import app.schedulers.SchedulerProvider
import timber.log.Timber
import app.ui.BaseViewModel

internal class AfterRidePicturePresenter(
    private val photoProcessor: RidePhotoProcessor,
    private val ridePictureTracker: AfterRidePictureTracker,
    private val takePhotoWithFlash: CameraAnalytics,
    featureFlagUseCase: FeatureFlagUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val idlingResourceProvider: IdlingResourceProvider,
    private val repository: AfterRidePictureRepository
) : BaseViewModel() {

    companion object {
        private const val LUX_THRESHOLD = 14f
    }

    data class LightSensorConfig(val luxThreshold: Float)

    /**
     * A BehaviorRelay replays its last value, so a view that subscribes after onViewCreated still
     * gets the threshold.
     */
    private val lightConfigSubject = BehaviorRelay.create<LightSensorConfig>()
    /**
     * Starts with no value, which toggleAutoLight reads as flash off.
     */
    private val autoLightSubject = BehaviorRelay.create<Boolean>()
    /**
     * The view pushes capture results into results. They are only handled while the screen is
     * resumed.
     */
    val cameraResultSource: CameraResultSource = CameraResultSourceImpl()

    private lateinit var requestCode: String
    private lateinit var rentalSummaryInfo: RentalSummaryInfo

    /**
     * lightConfigs and autoLightEvents return the presenter's own relays, so anything accepted
     * there reaches subscribers of these properties.
     */
    val dependencies: Dependencies = object : Dependencies {
        val lightEvents: PublishRelay<Unit> = PublishRelay.create()
        val uploadCompleteRelay: PublishRelay<Unit> = PublishRelay.create()
        val bitmapRelay: PublishRelay<Bitmap> = PublishRelay.create()

        override val lightConfigs: BehaviorRelay<LightSensorConfig>
            get() = lightConfigSubject
        override val uploadComplete: PublishRelay<Unit>
            get() = uploadCompleteRelay
        override val autoLightEvents: BehaviorRelay<Boolean>
            get() = autoLightSubject
        override val bitmapOutput: PublishRelay<Bitmap>
            get() = bitmapRelay
    }

    /**
     * Rotated bitmaps enter here and go to two subscribers: one forwards them to bitmapOutput, the
     * other uploads them.
     */
    private val bitmapSubject: PublishRelay<Bitmap> = PublishRelay.create()

    /**
     * Chosen once, at construction, and reported with every capture-success event.
     */
    val cameraType = if (featureFlagUseCase.isEnabled(FeatureFlag.CAMERA_X))
        EngineType.CAMERA_X else EngineType.FOTOAPPARAT

    override fun onViewCreated() {
        super.onViewCreated()
        ridePictureTracker.trackPictureViewed()
        // Sends a 14 lux threshold each time the view is created.
        lightConfigSubject.accept(LightSensorConfig(LUX_THRESHOLD))
    }

    override fun onViewResumed() {
        super.onViewResumed()

        disposeOnPause(
            bitmapSubject.subscribeTo(dependencies.bitmapOutput::accept)
        )

        // If an upload fails, the error ends this subscription, so later bitmaps are not uploaded
        // until the next resume.
        disposeOnPause(
            bitmapSubject
                .flatMapSingle { photoProcessor.uploadPhoto(it, rentalSummaryInfo.id) }
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribe(
                    {
                        // Records the photo first, then submits the request.
                        photoProcessor.submitRidePhoto(
                            RidePhotoType.AFTER_RIDE_PICTURE,
                            rentalSummaryInfo.id,
                            rentalSummaryInfo.vehicle
                        )
                        submitRequest()
                        idlingResourceProvider.decrement()
                    },
                    {
                        // A failed upload still submits the request, so the flow finishes without
                        // the photo.
                        Timber.d(it)
                        submitRequest()
                        idlingResourceProvider.decrement()
                    }
                )
        )

        disposeOnPause(
            cameraResultSource
                .results
                .doOnNext {
                    // Tracked for each result before rotation, so captures that later fail to
                    // rotate are counted too.
                    takePhotoWithFlash.trackCaptureSuccess(
                        CameraAnalytics.CaptureSource.AFTER_RIDE_PICTURE,
                        cameraType,
                        rentalSummaryInfo.vehicle
                    )
                }
                .flatMapSingle {
                    // Rotates by the counter-clockwise degrees the camera reported, and the
                    // upright bitmap is what gets shown and uploaded.
                    photoProcessor.rotatePhoto(
                        it.bitmap,
                        it.rotationDegreesCcw
                    )
                }
                .subscribe(
                    {
                        bitmapSubject.accept(it)
                    },
                    {
                        // A rotation error ends the capture subscription and submits the request
                        // without a photo.
                        Timber.d(it)
                        submitRequest()
                        idlingResourceProvider.decrement()
                    }
                )
        )

        // Marks the screen busy once per resume. The count is released after an upload, successful
        // or failed, after a failed capture or rotation, or through submitAndRelease.
        idlingResourceProvider.increment()
    }

    /**
     * Until this runs, rentalSummaryInfo.id or vehicle access throws
     * UninitializedPropertyAccessException.
     */
    fun setRequestAndRental(requestCode: String, rentalSummaryInfo: RentalSummaryInfo) {
        this.requestCode = requestCode
        this.rentalSummaryInfo = rentalSummaryInfo
    }

    fun trackCameraOpen() {
        takePhotoWithFlash.trackCaptureFailure(
            CameraAnalytics.CaptureSource.AFTER_RIDE_PICTURE,
            cameraType,
            rentalSummaryInfo.vehicle
        )
    }

    fun trackCameraClosed() {
        takePhotoWithFlash.trackCaptureStarted(
            CameraAnalytics.CaptureSource.AFTER_RIDE_PICTURE,
            cameraType,
            rentalSummaryInfo.vehicle
        )
    }

    fun toggleAutoLight() {
        // An empty relay counts as off, so the first toggle turns the flash on.
        val isEnabled = !(autoLightSubject.value ?: false)

        if (isEnabled) {
            ridePictureTracker.trackFlashlightOn(AfterRidePictureTracker.TrackingMethod.MANUAL)
        } else {
            ridePictureTracker.trackFlashlightOff(AfterRidePictureTracker.TrackingMethod.MANUAL)
        }

        autoLightSubject.accept(isEnabled)
    }

    fun onLightSensorResult(result: LightLevel) {
        // Only DARK turns the flash on. Any other level turns it off, overriding an earlier manual
        // toggle.
        if (result == LightLevel.DARK) {
            ridePictureTracker.trackFlashlightOn(AfterRidePictureTracker.TrackingMethod.AUTOMATIC)
            autoLightSubject.accept(true)
        } else {
            ridePictureTracker.trackFlashlightOff(AfterRidePictureTracker.TrackingMethod.AUTOMATIC)
            autoLightSubject.accept(false)
        }
    }

    /**
     * Each call submits again and emits uploadComplete once.
     */
    fun submitRequest() {
        repository.submit(requestCode, rentalSummaryInfo)
        dependencies.uploadComplete.emitUnit()
    }

    /**
     * For exits that bypass the upload pipeline. It releases the idling count together with the
     * submit.
     */
    fun submitAndRelease() {
        submitRequest()
        idlingResourceProvider.decrement()
    }

    /**
     * Light config and flash state are exposed only as Observables for reading, while
     * uploadComplete and bitmapOutput stay Relays.
     */
    interface Dependencies {
        val lightConfigs: Observable<LightSensorConfig>
        val uploadComplete: Relay<Unit>
        val autoLightEvents: Observable<Boolean>
        val bitmapOutput: Relay<Bitmap>
    }

    interface CameraResultSource {
        val results: Relay<BitmapResult>
    }

    /**
     * results and lightResults are the same PublishRelay, which does not buffer, so results
     * emitted while paused are dropped.
     */
    class CameraResultSourceImpl : CameraResultSource {
        val lightResults: PublishRelay<BitmapResult> = PublishRelay.create()
        override val results: PublishRelay<BitmapResult>
            get() = lightResults
    }
}
