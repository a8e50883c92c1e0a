/*
 * Drives the mandatory end-of-ride photo screen by exposing a CameraViewState through LiveData.
 * While the view is resumed, it fills the header with the ride's status and elapsed time. Captures
 * enter through onBitmapCaptured into a relay. The pipeline bound in onViewCreated rotates and
 * uploads each capture, stores the result as picturePath and fires cameraEvent. The vehicle taken
 * from single-ride updates is shared by the analytics, submit and tracking calls, so it stays null
 * until the first such update arrives, and arguments must be assigned before any method reads the
 * ride id or vehicle code.
 */
package app.camera2

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import camera.CameraAnalytics
import camera.CameraEngine
import camera.EngineType
import com.aldenor.lightsensor.LightSensor.LightLevel
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import app.schedulers.SchedulerProvider
import featureflags.FeatureFlagUseCase
import app.ui.BaseViewModel
import time.TimeDataSource
import io.reactivex.Observable
import ride.photo.RidePhotoProcessor
import ride.photo.RidePhotoType
import app.idling.IdlingResourceProvider
import app.rental.RideService
import com.jakewharton.rxrelay2.PublishRelay
import org.joda.time.DateTime
import qo.CameraArguments
import featureflags.FeatureFlag
import qo.EndRidePictureTracker
import qo.MandatoryEndRidePicture
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.pricing.parse.toElapsedString
import app.result.SingleLiveEvent
import app.result.subscribeOnNext
import java.util.concurrent.TimeUnit
import wo.InternalNavigator
import timber.log.Timber

internal class EndRidePictureViewModel(
    private val internalNavigator: InternalNavigator,
    private val rideUseCase: RideService,
    private val schedulerProvider: SchedulerProvider,
    private val timeDataSource: TimeDataSource,
    private val resourceProvider: ResourceProvider,
    private val pictureUploadUseCase: RidePhotoProcessor,
    featureFlagUseCase: FeatureFlagUseCase,
    private val cameraTracker: CameraAnalytics,
    private val endRidePictureTracker: EndRidePictureTracker,
    private val mandatoryEndRidePictureImpl: MandatoryEndRidePicture,
    private val idlingResourceProvider: IdlingResourceProvider
) : BaseViewModel() {

    /**
     * Chosen once at construction, so a later flag change does not switch the engine for this
     * instance; every capture analytics call reports this value.
     */
    val cameraType = if (featureFlagUseCase.isEnabled(FeatureFlag.CAMERA_X))
        EngineType.CAMERA_X
    else
        EngineType.FOTOAPPARAT

    private var vehicle: Vehicle? = null
    /**
     * Read by finishWithPicture, completeRide and the upload step; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var arguments: CameraArguments

    private var stateLiveData = MutableLiveData<CameraViewState>()
    val state: LiveData<CameraViewState>
        get() = stateLiveData
    /**
     * A relay never terminates, but it does not replay, so captures pushed before onViewCreated
     * binds the pipeline are lost.
     */
    private val bitmapSubject = PublishRelay.create<CameraEngine.BitmapResult>()
    val cameraEvent = SingleLiveEvent<Unit>()

    init {
        // postValue delivers later on the main thread, which is why currentState falls back to
        // initialState until then.
        postState(initialState)
    }

    /**
     * Submits, records and tracks the photo for the ride, then closes the screen; vehicle is
     * passed as is and may still be null.
     */
    fun finishWithPicture() {
        arguments.rideId.let { rideId ->
            pictureUploadUseCase.submitRidePhoto(
                RidePhotoType.MANDATORY_END_RIDE_PICTURE,
                rideId,
                vehicle
            )
            mandatoryEndRidePictureImpl.recordPicture(arguments.vehicleCode, rideId)
            endRidePictureTracker.trackEndRidePicture(rideId, vehicle)
        }
        internalNavigator.finishWithFlavorResult()
        idlingResourceProvider.reset()
    }

    /**
     * Closes the screen without the submit and tracking steps that finishWithPicture performs.
     */
    fun completeRide() {
        mandatoryEndRidePictureImpl.finishPicture(arguments.vehicleCode, arguments.rideId)
        internalNavigator.finishWithFlavorResult()
        idlingResourceProvider.reset()
    }

    /**
     * Every state change copies this value; until the posted initialState is delivered it falls
     * back to initialState.
     */
    private fun currentState() = stateLiveData.value ?: initialState

    /**
     * Flips the current flag, e.g. false becomes true and trackFlashOn(MANUAL) fires, then posts
     * the copy asynchronously.
     */
    fun toggleFlashLight() {
        val isEnabled = !currentState().flashLightEnabled
        if (isEnabled) {
            endRidePictureTracker.trackFlashOn(EndRidePictureTracker.FlashSource.MANUAL)
        } else {
            endRidePictureTracker.trackFlashOff(EndRidePictureTracker.FlashSource.MANUAL)
        }
        postState(currentState().copy(flashLightEnabled = isEnabled))
    }

    fun onError(throwable: Throwable) {
        Timber.d(throwable)
        cameraTracker.trackCaptureFailure(
            CameraAnalytics.CaptureSource.MANDATORY_END_OF_RIDE_PICTURE,
            cameraType,
            vehicle
        )
    }

    /**
     * Only DARK turns the flash on; any other level just tracks flash off and leaves
     * flashLightEnabled unchanged. Assigning value directly requires the main thread.
     */
    fun onLightSensorResult(result: LightLevel) {
        if (result == LightLevel.DARK) {
            endRidePictureTracker.trackFlashOn(EndRidePictureTracker.FlashSource.AUTOMATIC)
            stateLiveData.value = currentState().copy(flashLightEnabled = true)
        } else {
            endRidePictureTracker.trackFlashOff(EndRidePictureTracker.FlashSource.AUTOMATIC)
        }
    }

    fun requestCameraPicture() {
        cameraTracker.trackCaptureStarted(
            CameraAnalytics.CaptureSource.MANDATORY_END_OF_RIDE_PICTURE,
            cameraType,
            vehicle
        )
    }

    fun onBitmapCaptured(bitmapResult: CameraEngine.BitmapResult) {
        // Nothing consumes this until bindBitmapPipeline has subscribed.
        bitmapSubject.accept(bitmapResult)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        bindBitmapPipeline()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Tick every second so the ride header is refreshed with the latest ride state
        val refresher = Observable.interval(0, 1, TimeUnit.SECONDS, schedulerProvider.ioScheduler)
        val rideObservable = rideUseCase.observeRideState()
        // take the latest ride state on every tick
        disposeOnPause(
            refresher.withLatestFrom(rideObservable) { _, ride -> ride }
                .ofType(RideState.GallaRo.SingleRide::class.java)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeOnNext {
                    // Incremented once when the ride's vehicle is first seen; decrement happens
                    // once per uploaded picture.
                    if (vehicle == null) idlingResourceProvider.increment()
                    vehicle = it.rideDetails.vehicle
                    showRideTime(it.rideDetails.startedAt, it.isPaused)
                }
        )

        // Separate subscription: each DalriTec emission increments the idling counter once.
        disposeOnPause(
            rideUseCase.observeRideState()
                .ofType(RideState.GallaRo.DalriTec::class.java)
                .subscribeOnNext {
                    idlingResourceProvider.increment()
                }
        )
    }

    @VisibleForTesting
    fun showLoading() {
        postState(currentState().copy(isLoading = true))
    }

    fun postState(value: CameraViewState) {
        // postValue may be called from any thread; if several posts happen before delivery, only
        // the last is dispatched.
        stateLiveData.postValue(value)
    }

    /**
     * Builds the header as title, " - ", then the elapsed string computed against timeDataSource.
     */
    private fun showRideTime(startedAt: DateTime, isPaused: Boolean) {
        val header =
            if (isPaused) resourceProvider.getString(ResourceIds.RIDE_PAUSED_TITLE)
            else resourceProvider.getString(ResourceIds.RIDE_ACTIVE_TITLE)
        val elapsedTime = startedAt.toElapsedString(timeDataSource)
        stateLiveData.value = currentState().copy(headerText = "$header - $elapsedTime")
    }

    private fun bindBitmapPipeline() {
        // Disposed on destroy rather than pause, so an upload in progress continues across pause
        // and resume.
        disposeOnDestroy(
            bitmapSubject
                .doOnNext {
                    cameraTracker.trackCaptureSuccess(
                        CameraAnalytics.CaptureSource.MANDATORY_END_OF_RIDE_PICTURE,
                        cameraType,
                        vehicle
                    )
                }
                .flatMapMaybe {
                    // A rotation error is logged and turned into completion, so that capture emits
                    // nothing and the subscription survives for the next one.
                    pictureUploadUseCase.rotatePhoto(
                        bitmap = it.bitmap,
                        rotationDegreesCounterClockWise = it.rotationDegreesCcw
                    ).toMaybe().doOnError { error -> Timber.e(error) }.onErrorComplete()
                }
                .flatMapMaybe {
                    // flatMapMaybe subscribes to each upload as it arrives, so uploads may overlap
                    // and finish out of order; a failed upload produces no picturePath and no
                    // decrement.
                    pictureUploadUseCase.uploadPhoto(it, arguments.rideId)
                        .toMaybe().doOnError { error -> Timber.e(error) }.onErrorComplete()
                }
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeOnNext {
                    // cameraEvent fires before the state carrying the uploaded path is set.
                    cameraEvent.value = Unit
                    stateLiveData.value = currentState().copy(picturePath = it)
                    idlingResourceProvider.decrement()
                }
        )
    }

    data class LightSensorConfig(val luxThreshold: Float)

    @VisibleForTesting
    fun createLightSensorConfig(): LightSensorConfig {
        /**
         * Returns a new config with a fixed threshold on every call.
         */
        return LightSensorConfig(14.0f)
    }

    companion object {
        /**
         * Empty header, not loading, no picture, flash off: the first posted state and
         * currentState's fallback.
         */
        val initialState = CameraViewState(
            headerText = "",
            isLoading = false,
            picturePath = null,
            flashLightEnabled = false
        )
    }
}
