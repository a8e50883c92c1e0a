/*
 * Runs the camera screen that ends a ride with a parking photo, turning camera, sensor and click
 * events into screen state, analytics calls and navigation. A taken picture is rotated and paired
 * with the first ride state, then shown as a loading preview, compressed and sent through
 * endRideWithImage. On success a feedback label appears; after a fixed delay the screen publishes
 * a refund result or opens the rental summary. Failures are sorted by API error code or network
 * type into bottom sheets after a shorter delay, and closing those sheets clears the preview
 * photo. While started, a once-per-second ticker rebuilds the title labels from the latest in-ride
 * state.
 */
package app.parking.ui

import android.graphics.Bitmap
import camera.CameraEngine
import com.aldenor.lightsensor.LightSensor
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.parkingrecognition.ParkingRecognitionContract.ParkingRecognitionResult
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.ParkingRecognitionDecision
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import app.endride.RentalSummaryDestination
import app.errors.ApiErrorCode
import app.pricing.parse.toElapsedString
import image.BitmapCompressor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import localization.R
import app.logging.Logger
import app.result.subscribeCompletable
import app.result.subscribeObservable
import app.navigation5.NavigationController
import parkingdata.InsufficientInformationRepository
import parkingnavigation.ParkingRecognitionNavigator
import ride.photo.RidePhotoProcessor
import app.rental.RideService
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import time.TimeDataSource
import parking.recognition.analytics.ParkingRecognitionAnalytics
import app.ui.snackbar.BaseUdfViewModel
import java.util.concurrent.TimeUnit

/**
 * The starting state comes from the companion's initialState(), which runs before any constructor
 * parameter is available, so it cannot depend on them.
 */
internal class CameraViewModel(
    private val navigator: ParkingRecognitionNavigator,
    private val rideUseCase: RideService,
    private val timeDataSource: TimeDataSource,
    private val resourceProvider: ResourceProvider,
    private val schedulerProvider: SchedulerProvider,
    private val pictureUploadUseCase: RidePhotoProcessor,
    private val bitmapCompressor: BitmapCompressor,
    private val insufficientInfoBottomSheetConfig: InsufficientInfoBottomSheetConfig,
    private val badParkingBottomSheetConfig: ReparkSheetFactory,
    private val insufficientInformationRepository: InsufficientInformationRepository,
    private val analytics: ParkingRecognitionAnalytics,
    private val router: NavigationController
) : BaseUdfViewModel<ParkingCameraAction, CameraState>(initialState()) {
    
    
    /**
     * The label ticker starts here rather than at construction, so labels only begin updating once
     * the screen is started; its first tick has zero delay.
     */
    override fun start() {
        super.start()
        observeRideTimer()
        analytics.trackRecognitionViewed()
    }
    
    override fun handleViewEvent(event: ParkingCameraAction) {
        when (event) {
            is ParkingCameraAction.PictureTaken -> {
                processPhoto(event.bitmapResult)
            }
            ParkingCameraAction.FlashlightToggle -> {
                updateState {
                    // The new value is computed from the current state inside updateState, so
                    // analytics reports the state being switched to; for example, torchOn false
                    // becomes true and is tracked as flashlight on with the MANUAL method.
                    val newTorchOn = !it.torchOn
                    trackLightModeChange(newTorchOn, ParkingRecognitionAnalytics.CaptureMethod.MANUAL)
                    it.copy(torchOn = newTorchOn)
                }
            }
            ParkingCameraAction.BackClick -> {
                // Leaves the screen without ending the ride, publishing the same NoAction result
                // used after a successful summary navigation.
                navigator.publishResult(ParkingRecognitionResult.NoAction)
            }
            ParkingCameraAction.InfoClick -> {
                // Shares finishFlow with the bad-parking sheet's education link, so this click
                // also counts as an education view.
                finishFlow()
            }
            is ParkingCameraAction.LuminositySensorResultRead -> {
                updateState {
                    // Only DARK turns the torch on; every other level turns it off. The change is
                    // tracked as AUTOMATIC on every sensor reading, even when the torch value does
                    // not change.
                    val torchOn = event.sensorResult == LightSensor.LightLevel.DARK
                    trackLightModeChange(torchOn, ParkingRecognitionAnalytics.CaptureMethod.AUTOMATIC)
                    it.copy(torchOn = torchOn)
                }
            }
        }
    }
    
    private fun processPhoto(bitmapResult: CameraEngine.BitmapResult) {
        analytics.trackPictureTaken()
        
        // The rotation result is a Single, so zip below waits for both it and the ride state
        // before anything shows on screen.
        val rotatedPhoto = pictureUploadUseCase.rotatePhoto(bitmapResult.bitmap, bitmapResult.rotationDegreesCcw)
        
        // Get the current ride state
        val rideStateObservable = rideUseCase.observeRideState().firstOrError()
        
        // firstOrError takes only the first ride state, so later ride changes cannot restart the
        // upload; a ride stream that completes empty fails the chain and reaches only the logger.
        disposables.add(Singles.zip(rotatedPhoto, rideStateObservable)
            .doOnSuccess { (bitmap) ->
                updateState {
                    // The rotated bitmap appears as a preview with the loading label before
                    // compression and upload begin.
                    it.copy(
                        labelsBackgroundVisible = true,
                        postProcessedPhotoBitmap = bitmap,
                        loadStatus = LoadStatus.LOADING,
                        backgroundResource = R.string.camera_end_ride_loading_screen_label_default
                    )
                }
            }
            .flatMap { (bitmap, rideState) ->
                rideState as RideState.GallaRo.SingleRide.InNormalRide
                
                // The cast just above makes any ride state other than InNormalRide fail the chain
                // before this point, and such a failure is only logged. Upload errors instead go
                // through handleEndRideError first and then continue on to the logger.
                compressAndUpload(bitmap, rideState).doOnError { error ->
                    handleEndRideError(rideState, error)
                }
            }
            .subscribe(::onEndRideSuccess) { Logger.error(it) })
    }
    
    private fun handleEndRideError(
        rideState: RideState.GallaRo.SingleRide.InNormalRide,
        error: Throwable
    ) {
        // FAILED is set at once and the loading label is removed; the sheet itself waits for the
        // timer below.
        updateState { it.copy(loadStatus = LoadStatus.FAILED, backgroundResource = null) }
        
        // Waits END_RIDE_DIALOG_DELAY (1925 ms) on the io scheduler, then clears the loading state
        // and picks a sheet.
        Completable.timer(END_RIDE_DIALOG_DELAY, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
            .subscribeCompletable({
                clearLoading()
                // The two ApiError codes are checked first and tracked as successful uploads.
                // Network and other errors are tracked as failures inside their own sheet methods,
                // and any error not matched here falls to the generic sheet.
                when {
                    error.isInsufficientInfoError() -> {
                        analytics.trackPictureUploadSuccessful()
                        showInsufficientInfoSheet(rideState)
                    }
                    error.isBadlyParkedError() -> {
                        analytics.trackPictureUploadSuccessful()
                        showBadParkingSheet()
                    }
                    error is NetworkError -> showInternetBrideTec(error)
                    else -> showGenericBrideTec(error)
                }
            })
    }
    
    /**
     * Receives the ride data and vehicle from compressAndUpload after the insufficient-information
     * marker has been cleared.
     */
    private fun onEndRideSuccess(result: EndRideDataWithVehicle) {
        analytics.trackPictureUploadSuccessful()
        val (endRideData, vehicle) = result
        val parkingDecision = endRideData.parkingRecognitionDecision
        // Stays null for NOT_AVAILABLE and any other decision, so those results show no feedback
        // label.
        var backgroundResource: Int? = null
        
        when (parkingDecision) {
            ParkingRecognitionDecision.GOOD_PARKING -> {
                analytics.trackResultViewed(ParkingRecognitionAnalytics.Decision.GOOD_PARKING)
                backgroundResource = R.string.rental_end_feedback
            }
            ParkingRecognitionDecision.IMPROVABLE_PARKING -> {
                analytics.trackResultViewed(ParkingRecognitionAnalytics.Decision.IMPROVABLE_PARKING)
                backgroundResource = R.string.rental_end_feedback
            }
            ParkingRecognitionDecision.NOT_AVAILABLE -> {
                analytics.trackResultViewed(ParkingRecognitionAnalytics.Decision.NOT_AVAILABLE)
            }
            else -> {
            }
        }
        
        // SUCCESS is set right away; navigation waits for the timer below, so the feedback stays
        // on screen for that time.
        updateState {
            it.copy(
                loadStatus = LoadStatus.SUCCESS,
                backgroundResource = backgroundResource
            )
        }
        
        // DELAY_AFTER_ENDING_RIDE is 3000 ms.
        Completable.timer(DELAY_AFTER_ENDING_RIDE, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
            .subscribeCompletable({
                // A refunded ride only publishes ShowRefundedDialog and skips the rental summary.
                if (endRideData.isRefunded) {
                    navigator.publishResult(ParkingRecognitionResult.ShowRefundedDialog)
                } else {
                    // The summary is built from the end-ride data and the vehicle of the uploaded
                    // ride, with wasDalriTec false, before NoAction is published.
                    router.navigateTo(
                        RentalSummaryDestination(
                            rentalSummaryInfo = RentalSummaryInfo.create(
                                endRideData = endRideData,
                                vehicle = vehicle,
                                wasDalriTec = false
                            )
                        )
                    )
                    navigator.publishResult(ParkingRecognitionResult.NoAction)
                }
            })
    }
    
    /**
     * Repark publishes NoAction, the education link closes the flow, and dismissing only clears
     * the preview photo so another picture can be taken.
     */
    private fun showBadParkingSheet() {
        analytics.trackResultViewed(ParkingRecognitionAnalytics.Decision.BAD_PARKING)
        navigator.showBottomSheet(
            badParkingBottomSheetConfig.buildBottomSheet(
                reparkTheVehicleClicked = { navigator.publishResult(ParkingRecognitionResult.NoAction) },
                onParkingEducationLinkClicked = {
                    finishFlow()
                },
                onDismiss = { resetState() }
            )
        )
    }
    
    /**
     * Both the try-again button and dismissal clear the preview photo; the button also dismisses
     * the sheet itself.
     */
    private fun showGenericBrideTec(error: Throwable) {
        analytics.trackPictureUploadFailed(error)
        navigator.showBottomSheet(
            OctopusBottomSheetConfig(
                OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    resourceProvider.getString(R.string.rental_end_ride_error_dialog_title)
                ),
                OctopusBottomSheetConfig.DescriptionConfig.Description(
                    resourceProvider.getString(R.string.rental_end_ride_error_dialog_message)
                ),
                OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(
                    OctopusBottomSheetConfig.ButtonConfig(
                        resourceProvider.getString(R.string.rental_end_ride_error_dialog_cta_try_again),
                        {
                            resetState()
                            it.dismiss()
                        }
                    )
                ),
                null,
                OctopusBottomSheetConfig.DismissConfig(
                    true,
                    {
                        resetState()
                    }
                )
            )
        )
    }
    
    /**
     * The ride id is captured now, so the save action marks the ride that was uploaded.
     * compressAndUpload reads that mark on the next attempt.
     */
    private fun showInsufficientInfoSheet(rideState: RideState.GallaRo.SingleRide.InNormalRide) {
        analytics.trackResultViewed(ParkingRecognitionAnalytics.Decision.INSUFFICIENT_INFORMATION)
        val rideId = rideState.rideDetails.id
        navigator.showBottomSheet(
            insufficientInfoBottomSheetConfig.build(saveInsufficientInfoAction = { insufficientInformationRepository.markRideAsInsufficient(rideId) }, clearState = { resetState() })
        )
    }
    
    /**
     * Same layout as the generic sheet, but its button also tracks a retake with INTERNET_ERROR as
     * the source.
     */
    private fun showInternetBrideTec(error: Throwable) {
        analytics.trackPictureUploadFailed(error)
        navigator.showBottomSheet(
            OctopusBottomSheetConfig(
                OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    resourceProvider.getString(R.string.rental_top_up_wallet_network_error_title)
                ),
                OctopusBottomSheetConfig.DescriptionConfig.Description(
                    resourceProvider.getString(R.string.rental_end_ride_internet_error_dialog_message)
                ),
                OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(
                    OctopusBottomSheetConfig.ButtonConfig(
                        resourceProvider.getString(R.string.rental_top_up_wallet_network_error_cta_message),
                        {
                            analytics.trackRetakeClicked(ParkingRecognitionAnalytics.PictureSource.INTERNET_ERROR)
                            resetState()
                            it.dismiss()
                        }
                    )
                ),
                null,
                OctopusBottomSheetConfig.DismissConfig(
                    true,
                    {
                        resetState()
                    }
                )
            )
        )
    }
    
    
    /**
     * Tracks an education view before closing the navigator, for both the info click and the
     * bad-parking education link.
     */
    private fun finishFlow() {
        analytics.trackEducationViewed()
        navigator.close()
    }
    
    private fun trackLightModeChange(
        turnedOn: Boolean,
        trigger: ParkingRecognitionAnalytics.CaptureMethod
    ) {
        // The analytics event follows the new torch value, and trigger records whether a click or
        // the light sensor caused it.
        if (turnedOn) {
            analytics.trackFlashlightOn(trigger)
        } else {
            analytics.trackFlashlightOff(trigger)
        }
    }
    
    override val screenName = "CameraViewModel"
    
    /**
     * Ticks start at once and repeat every 1000 ms. withLatestFrom drops ticks until the ride
     * state has emitted, and ofType skips non-InNormalRide states, leaving the labels as they
     * were. The elapsed time in the title is recomputed on each tick.
     */
    private fun observeRideTimer() {
        disposables.add(Observable.interval(0, 1000, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
            .withLatestFrom(rideUseCase.observeRideState()) { _: Long, rideState: RideState -> rideState }
            .ofType(RideState.GallaRo.SingleRide.InNormalRide::class.java)
            .subscribeObservable({ rideState ->
                updateState { state ->
                    state.copy(
                        topLabel = buildRideTitle(rideState),
                        bottomLabel = resourceProvider.getString(R.string.camera_end_ride_screen_scan_line),
                        closeButtonTitle = resourceProvider.getString(R.string.camera_end_ride_screen_exit_flow)
                    )
                }
            }))
    }
    
    /**
     * Only the photo is cleared; the loading fields were already reset by clearLoading before any
     * sheet appeared.
     */
    private fun resetState() {
        updateState { state ->
            state.copy(
                postProcessedPhotoBitmap = null
            )
        }
    }
    
    /**
     * Compresses at quality 75 and ends the ride with the image. The last argument tells the
     * service whether this ride was earlier marked as having insufficient information.
     */
    private fun compressAndUpload(
        postProcessedBitmap: Bitmap,
        rideState: RideState.GallaRo.SingleRide.InNormalRide
    ): Single<EndRideDataWithVehicle> {
        return bitmapCompressor.compress(postProcessedBitmap, 75)
            .flatMap {
                rideUseCase.endRideWithImage(
                    it,
                    rideState.rideDetails.vehicle,
                    false,
                    false,
                    false,
                    false,
                    false,
                    insufficientInformationRepository.wasMarkedInsufficient(rideState.rideDetails.id)
                ).map {
                    // The vehicle comes from the same ride state used for the upload, so the
                    // summary shows the vehicle of the ride that was ended.
                    EndRideDataWithVehicle(
                        endRideData = it,
                        vehicle = rideState.rideDetails.vehicle
                    )
                }
            }
            .doOnSuccess { insufficientInformationRepository.clearInsufficientInfo() }
    }
    
    /**
     * Both branches format the elapsed time since startedAt against timeDataSource; only the
     * string resource changes with the paused flag.
     */
    private fun buildRideTitle(rideState: RideState.GallaRo.SingleRide.InNormalRide): String {
        return if (rideState.isPaused) {
            resourceProvider.getStringWithArgs(
                R.string.rental_end_ride_screen_paused_title,
                rideState.rideDetails.startedAt.toElapsedString(timeDataSource)
            )
        } else {
            resourceProvider.getStringWithArgs(
                R.string.rental_end_ride_screen_building_parked_title,
                rideState.rideDetails.startedAt.toElapsedString(timeDataSource)
            )
        }
    }
    
    /**
     * Hides the label background and clears load status and label text before a failure sheet
     * opens.
     */
    private fun clearLoading() {
        updateState {
            it.copy(
                labelsBackgroundVisible = false,
                loadStatus = null,
                backgroundResource = null
            )
        }
    }
    
    private fun Throwable.isBadlyParkedError(): Boolean {
        // Any throwable other than ApiError returns false, so a NetworkError never matches here.
        return this is ApiError && code == ApiErrorCode.VehicleBadlyParked.code
    }
    
    private fun Throwable.isInsufficientInfoError(): Boolean {
        return this is ApiError && code == ApiErrorCode.InsufficientParkingInformation.code
    }
    
    /**
     * Destructured by position in onEndRideSuccess: endRideData first, then vehicle.
     */
    internal data class EndRideDataWithVehicle(
        val endRideData: EndRideData,
        val vehicle: Vehicle
    )
    
    /**
     * Both delays are in milliseconds and are passed to Completable.timer with
     * TimeUnit.MILLISECONDS.
     */
    companion object {
        private const val END_RIDE_DIALOG_DELAY = 1925L
        private const val DELAY_AFTER_ENDING_RIDE = 3000L
        
        // Empty labels, torch off, no photo, no load status
        fun initialState() = CameraState("", "", "", false, false, null, null, null)
    }
}
