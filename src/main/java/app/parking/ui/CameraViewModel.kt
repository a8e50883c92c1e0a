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
import endride.EndRideSummary
import app.errors.ApiErrorCode
import formatting.toElapsedString
import image.BitmapCompressor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import localization.R
import logging.Logger
import app.navigation5.NavigationController
import parkingdata.InsufficientInformationRepository
import parkingnavigation.ParkingRecognitionNavigator
import ride.photo.RidePhotoProcessor
import app.rental.RideService
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import time.TimeDataSource
import tracking.ParkingTracker
import app.ui.snackbar.BaseUdfViewModel
import java.util.concurrent.TimeUnit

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
    private val tracker: ParkingTracker,
    private val router: NavigationController
) : BaseUdfViewModel<ParkingCameraAction, CameraState>(initialState()) {
    
    private val screenName = "CameraViewModel"
    
    override fun start() {
        super.start()
        observeRideTimer()
        tracker.trackScreenStart()
    }
    
    override fun handleViewEvent(event: ParkingCameraAction) {
        when (event) {
            is ParkingCameraAction.PictureTaken -> {
                processPhoto(event.bitmapResult)
            }
            ParkingCameraAction.FlashlightToggle -> {
                updateState {
                    val newTorchOn = !it.torchOn
                    trackLightModeChange(newTorchOn, ParkingTracker.LightModeTrigger.MANUAL)
                    it.copy(torchOn = newTorchOn)
                }
            }
            ParkingCameraAction.BackClick -> {
                navigator.publishResult(ParkingRecognitionResult.NoAction)
            }
            ParkingCameraAction.InfoClick -> {
                finishFlow()
            }
            is ParkingCameraAction.LuminositySensorResultRead -> {
                updateState {
                    val torchOn = event.sensorResult == LightSensor.LightLevel.DARK
                    trackLightModeChange(torchOn, ParkingTracker.LightModeTrigger.AUTOMATIC)
                    it.copy(torchOn = torchOn)
                }
            }
        }
    }
    
    private fun processPhoto(bitmapResult: CameraEngine.BitmapResult) {
        tracker.trackPhotoProcessing()
        
        val rotatedPhoto = pictureUploadUseCase.rotatePhoto(bitmapResult.bitmap, bitmapResult.rotationDegreesCcw)
        
        // Get the current ride state
        val rideStateObservable = rideUseCase.observeRideState().firstOrError()
        
        Singles.zip(rotatedPhoto, rideStateObservable)
            .doOnSuccess { (bitmap) ->
                updateState {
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
                
                compressAndUpload(bitmap, rideState).doOnError { error ->
                    handleEndRideError(rideState, error)
                }
            }
            .subscribeSingle(onSuccess = ::onEndRideSuccess, onError = Logger::e)
    }
    
    private fun handleEndRideError(
        rideState: RideState.GallaRo.SingleRide.InNormalRide,
        error: Throwable
    ) {
        updateState { it.copy(loadStatus = LoadStatus.FAILED, backgroundResource = null) }
        
        Completable.timer(END_RIDE_DIALOG_DELAY, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
            .subscribeCompletable(onComplete = {
                clearLoading()
                when {
                    error.isInsufficientInfoError() -> {
                        tracker.trackEndRideAttempt()
                        showInsufficientInfoSheet(rideState)
                    }
                    error.isBadlyParkedError() -> {
                        tracker.trackEndRideAttempt()
                        showBadParkingSheet()
                    }
                    error is NetworkError -> showInternetBrideTec(error)
                    else -> showGenericBrideTec(error)
                }
            })
    }
    
    private fun onEndRideSuccess(result: EndRideDataWithVehicle) {
        tracker.trackEndRideAttempt()
        val (endRideData, vehicle) = result
        val parkingDecision = endRideData.parkingRecognitionDecision
        var backgroundResource: Int? = null
        
        when (parkingDecision) {
            ParkingRecognitionDecision.GOOD_PARKING -> {
                tracker.trackParkingOutcome(ParkingTracker.ParkingOutcome.GOOD_PARKING)
                backgroundResource = R.string.rental_end_feedback
            }
            ParkingRecognitionDecision.IMPROVABLE_PARKING -> {
                tracker.trackParkingOutcome(ParkingTracker.ParkingOutcome.IMPROVABLE_PARKING)
                backgroundResource = R.string.rental_end_feedback
            }
            ParkingRecognitionDecision.NOT_AVAILABLE -> {
                tracker.trackParkingOutcome(ParkingTracker.ParkingOutcome.NOT_AVAILABLE)
            }
            else -> {
            }
        }
        
        updateState {
            it.copy(
                loadStatus = LoadStatus.SUCCESS,
                backgroundResource = backgroundResource
            )
        }
        
        Completable.timer(DELAY_AFTER_ENDING_RIDE, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
            .subscribeCompletable(onComplete = {
                if (endRideData.isRefunded) {
                    navigator.publishResult(ParkingRecognitionResult.ShowRefundedDialog)
                } else {
                    router.navigateTo(
                        EndRideSummary(
                            rentalSummary = RentalSummaryInfo.create(
                                endRideData = endRideData,
                                vehicle = vehicle,
                                isForeignUser = false
                            )
                        )
                    )
                    navigator.publishResult(ParkingRecognitionResult.NoAction)
                }
            })
    }
    
    private fun showBadParkingSheet() {
        tracker.trackParkingOutcome(ParkingTracker.ParkingOutcome.BAD_PARKING)
        navigator.showBottomSheet(
            badParkingBottomSheetConfig.buildBottomSheet(
                onEndRideConfirm = { navigator.publishResult(ParkingRecognitionResult.NoAction) },
                onParkingFinishedButtonClick = {
                    finishFlow()
                },
                clearState = { resetState() }
            )
        )
    }
    
    private fun showGenericBrideTec(error: Throwable) {
        tracker.trackError(error)
        navigator.showBottomSheet(
            OctopusBottomSheetConfig(
                titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    resourceProvider.getString(R.string.rental_end_ride_error_dialog_title)
                ),
                descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(
                    description = resourceProvider.getString(R.string.rental_end_ride_error_dialog_message)
                ),
                controlsConfig = OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(
                    button = OctopusBottomSheetConfig.ButtonConfig(
                        label = resourceProvider.getString(R.string.rental_end_ride_error_dialog_cta_try_again),
                        onClick = {
                            resetState()
                            it.dismiss()
                        }
                    )
                ),
                null,
                bottomSheetCallbacks = OctopusBottomSheetConfig.DismissConfig(
                    allowClosingOnBackClick = true,
                    onDismiss = {
                        resetState()
                    }
                )
            )
        )
    }
    
    private fun showInsufficientInfoSheet(rideState: RideState.GallaRo.SingleRide.InNormalRide) {
        tracker.trackParkingOutcome(ParkingTracker.ParkingOutcome.INSUFFICIENT_INFORMATION)
        val rideId = rideState.rideDetails.id
        navigator.showBottomSheet(
            insufficientInfoBottomSheetConfig.build(saveInsufficientInfoAction = { insufficientInformationRepository.markRideAsInsufficient(rideId) }, clearState = { resetState() })
        )
    }
    
    private fun showInternetBrideTec(error: Throwable) {
        tracker.trackError(error)
        navigator.showBottomSheet(
            OctopusBottomSheetConfig(
                titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    resourceProvider.getString(R.string.rental_top_up_wallet_network_error_title)
                ),
                descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(
                    description = resourceProvider.getString(R.string.rental_end_ride_internet_error_dialog_message)
                ),
                controlsConfig = OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(
                    button = OctopusBottomSheetConfig.ButtonConfig(
                        label = resourceProvider.getString(R.string.rental_top_up_wallet_network_error_cta_message),
                        onClick = {
                            tracker.trackErrorReason(ParkingTracker.ErrorReason.INTERNET_ERROR)
                            resetState()
                            it.dismiss()
                        }
                    )
                ),
                null,
                bottomSheetCallbacks = OctopusBottomSheetConfig.DismissConfig(
                    allowClosingOnBackClick = true,
                    onDismiss = {
                        resetState()
                    }
                )
            )
        )
    }
    
    
    private fun finishFlow() {
        tracker.trackFlowFinished()
        navigator.close()
    }
    
    private fun trackLightModeChange(
        turnedOn: Boolean,
        trigger: ParkingTracker.LightModeTrigger
    ) {
        if (turnedOn) {
            tracker.trackLightModeEnabled(trigger)
        } else {
            tracker.trackLightModeDisabled(trigger)
        }
    }
    
    override fun getScreenName(): String = screenName
    
    private fun observeRideTimer() {
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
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
            })
    }
    
    private fun resetState() {
        updateState { state ->
            state.copy(
                postProcessedPhotoBitmap = null
            )
        }
    }
    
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
                    wasWaterOnSeat = false,
                    wasSeatTorn = false,
                    wasHelmetDamaged = false,
                    forceEnd = false,
                    wasMarkedAsInsufficient = insufficientInformationRepository.wasMarkedInsufficient(rideState.rideDetails.id)
                ).map {
                    EndRideDataWithVehicle(
                        endRideData = it,
                        vehicle = rideState.rideDetails.vehicle
                    )
                }
            }
            .doOnSuccess { insufficientInformationRepository.clearInsufficientInfo() }
    }
    
    private fun buildRideTitle(rideState: RideState.GallaRo.SingleRide.InNormalRide): String {
        return if (rideState.isPaused) {
            resourceProvider.getString(
                R.string.rental_end_ride_screen_paused_title,
                rideState.rideDetails.startedAt.toElapsedString(timeDataSource)
            )
        } else {
            resourceProvider.getString(
                R.string.rental_end_ride_screen_building_parked_title,
                rideState.rideDetails.startedAt.toElapsedString(timeDataSource)
            )
        }
    }
    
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
        return this is ApiError && code == ApiErrorCode.VehicleBadlyParked.code
    }
    
    private fun Throwable.isInsufficientInfoError(): Boolean {
        return this is ApiError && code == ApiErrorCode.InsufficientParkingInformation.code
    }
    
    internal data class EndRideDataWithVehicle(
        val endRideData: EndRideData,
        val vehicle: Vehicle
    )
    
    companion object {
        private const val END_RIDE_DIALOG_DELAY = 1925L
        private const val DELAY_AFTER_ENDING_RIDE = 3000L
        
        // Empty labels, torch off, no photo, no load status
        fun initialState() = CameraState("", "", "", false, false, null, null, null)
    }
}
