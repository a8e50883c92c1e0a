/*
 * Turns failures from an end-ride request into user feedback: error values sent to caller-supplied
 * consumers, navigation to zone, payment, fee, helmet or parking screens, and analytics events.
 * handleRideError is the entry point. It sorts errors by type and passes RideError values to
 * dispatchRideError, which branches further through handleObneZo, handleOutOfObneZo and
 * showObneZoScreen. The tracking helpers read the first ride state from RideService and record an
 * event only for single rides. Separately, endRideErrorEventStream listens, while it has
 * subscribers, for payment and convenience-fee screen results under requestCode and emits
 * EndRideAction values that ask the caller to retry or to pick a parking spot.
 */
package app.ride.error

import app.analytics.RideAnalyticsTracker
import app.endride.EndRideCallback
import app.endride.ObneZoState
import app.convenience.fee.ConvenienceFeeFlagDefinition
import app.launch.Launchable
import app.navigation5.NavigationController
import app.rental.RideDoneCallback
import app.rental.RideError
import app.rental.RideService
import app.result.EventRelay
import app.result.subscribeObservable
import app.result.subscribeSingleSource
import app.ride.state.RideState2
import app.velratro.VelraTroDestination
import com.aldenor.shell.model.ConvenienceFee
import com.aldenor.shell.model.Parking
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.ApiError
import com.aldenor.shell.network.api.dto.NetworkError
import app.convenience.contract.ConvenienceFeeContract
import conveniencefee.ConvenienceFeeDestination
import featureflags.FeatureFlagUseCase
import helmet.HelmetCheckDestination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import parking.vps.VpsParkingFlow
import f10.ParkingModel
import parking2.ParkingZoneViolation
import parkingrecognition.ParkingRecognitionDestination
import parkingspot.ParkingSpotSelection
import galririx.GalriRixContract
import galririx.GalriRixDestination
import retrofit2.HttpException

/**
 * [RideErrorHandler] 处理结束骑行时出现的错误。
 */
internal class RideErrorHandler(
    private val usageTracker: RideAnalyticsTracker,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val rideTracker: RideDoneCallback,
    private val parkingAssistantRepository: EndRideCallback,
    private val rideUseCase: RideService,
    private val router: NavigationController,
    private val galriRixContract: GalriRixContract,
    private val parkingOverrideContract: VpsParkingFlow,
    private val convenienceFeeContract: ConvenienceFeeContract,
    private val requestCode: String
) {

    /**
     * 订阅费用确认结果的 [CompositeDisposable]，在事件流被释放时清除。
     */
    private var disposable: CompositeDisposable? = CompositeDisposable()

    /**
     * 发送结束骑行事件的主题。
     */
    private val errorSubject = EventRelay<EndRideAction>()

    /**
     * 共享的结束骑行事件流；订阅时开始监听费用确认结果。
     */
    val endRideErrorEventStream: Observable<EndRideAction> = errorSubject
        .doOnSubscribe { subscribeToEvents() }
        .doOnDispose {
            // Runs when the last subscriber of the shared stream leaves and stops both result
            // listeners set up by subscribeToEvents. A later subscriber triggers subscribeToEvents
            // again, which creates a fresh container.
            disposable?.dispose()
            disposable = null
        }
        .share()

    /**
     *  上报未能选择的停车位。
     */
    fun reportRideIssue(issue: String) {
        // The issue string is reported as the parking spot id that could not be selected, together
        // with the ride id and vehicle of the current single ride.
        withSingleRideState { state ->
            usageTracker.trackParkingBannerSpotNotFound(
                state.rideDetails.id,
                issue,
                state.rideDetails.vehicle
            )
        }
    }

    /**
     *  仅在当前为单人骑行时，用当前骑行状态执行 [block]。
     */
    private fun withSingleRideState(block: (RideState.GallaRo.SingleRide) -> Unit) {
        // firstOrError takes only the current state, so the block runs at most once per call, and
        // only when that state is a SingleRide.
        rideUseCase.observeRideState()
            .firstOrError()
            .subscribeSingleSource { state: RideState ->
                if (state is RideState.GallaRo.SingleRide) {
                    block.invoke(state)
                }
            }
    }

    /**
     *  根据错误类型分发处理，并在需要时刷新骑行状态。
     */
    fun handleRideError(
        error: Throwable,
        vehicle: Vehicle?,
        errorConsumers: ErrorConsumers,
        errorListenerScopeId: String,
        refreshStateTrigger: () -> Unit,
        npzErrorOverrideContext: NpzErrorOverrideContext,
        trackingData: EndRideTrackingData,
        isVpsOverride: Boolean,
        rideId: String
    ) {
        // Only RideError and ApiError trigger a state refresh. HTTP, network and any other
        // failures only send an error value to rideErrorConsumer.
        when (error) {
            is RideError -> {
                // errorListenerScopeId becomes the argument of the parking recognition screen, and
                // rideId is passed on as vehicleCode to the override, payment and fee
                // destinations.
                dispatchRideError(
                    rideError = error,
                    vehicle = vehicle,
                    consumers = errorConsumers,
                    parkingFlowSessionId = errorListenerScopeId,
                    overrideContext = npzErrorOverrideContext,
                    trackingData = trackingData,
                    isVpsOverride = isVpsOverride,
                    vehicleCode = rideId
                )
                refreshStateTrigger.invoke()
            }

            is ApiError -> {
                // The server's detail text is forwarded in the error value. The HttpException
                // branch below sends a ServerError without any detail.
                errorConsumers.rideErrorConsumer.accept(ElvoZoError.ServerError(error.detail))
                refreshStateTrigger.invoke()
            }

            is HttpException -> errorConsumers.rideErrorConsumer.accept(ElvoZoError.ServerError())
            is NetworkError -> errorConsumers.rideErrorConsumer.accept(ElvoZoError.ConnectionError(error.errorCode))
            else -> errorConsumers.rideErrorConsumer.accept(ElvoZoError.ConnectionError())
        }
    }

    /**
     *  导航到停车识别区域页面。
     */
    private fun openRideMessage(message: String) {
        // The value passed in is the errorListenerScopeId from handleRideError. It is used as this
        // destination's only argument.
        val destination = ParkingRecognitionDestination(message)
        router.navigateTo(destination = destination)
    }

    /**
     *  处理 [RideError.VehicleInNoParkingArea]，并根据条件选择相应的导航。
     */
    private fun handleObneZo(
        rideError: RideError.VehicleInNoParkingArea,
        vehicle: Vehicle?,
        overrideContext: NpzErrorOverrideContext,
        trackingData: EndRideTrackingData,
        isVpsOverride: Boolean,
        vehicleCode: String
    ) {
        // Branch order decides the outcome. For example, with canBeOverridden = true and
        // isVpsOverride = true, the code still goes to VelraTroDestination.
        when {
            // 可被覆盖的 NPZ 错误 -> 导航到误判 NPZ 页面
            rideError.canBeOverridden -> {
                router.navigateTo(
                    destination = VelraTroDestination(
                        scopeId = overrideContext.listenerScopeId,
                        fromMandatoryEndRidePicture = trackingData.fromMandatoryEndRidePicture,
                        rideId = vehicleCode
                    )
                )
            }

            // 精确停车覆盖 -> 呈现指导
            isVpsOverride -> {
                // Only this error type and the out-of-mandatory-zone type reach
                // handleAccurateParkingOverride, so its throwing else branch is not hit from here.
                handleAccurateParkingOverride(rideError, vehicle)
            }

            else -> {
                // 返回区域错误屏
                showObneZoScreen(vehicle, rideError, trackingData)
            }
        }
    }

    /**
     *  将错误路由到对应的处理逻辑。
     */
    private fun dispatchRideError(
        rideError: RideError,
        vehicle: Vehicle?,
        consumers: ErrorConsumers,
        parkingFlowSessionId: String,
        overrideContext: NpzErrorOverrideContext,
        trackingData: EndRideTrackingData,
        isVpsOverride: Boolean,
        vehicleCode: String
    ) {
        // Each listed subtype leads to a single outcome: an error value for rideErrorConsumer, a
        // navigation, or a zone screen. Subtypes that are not listed fall through to the generic
        // RideServiceErrorEndRide.
        when (rideError) {
            is RideError.VehicleInNoParkingArea -> {
                handleObneZo(
                    rideError = rideError,
                    vehicle = vehicle,
                    overrideContext = overrideContext,
                    trackingData = trackingData,
                    isVpsOverride = isVpsOverride,
                    vehicleCode = vehicleCode
                )
            }

            is RideError.VehicleInParkingRecognitionZone -> openRideMessage(message = parkingFlowSessionId)

            is RideError.VehicleOutOfBusinessZone -> {
                // Out-of-business-zone errors always go straight to the zone screen and have no
                // override path.
                showObneZoScreen(vehicle, rideError, trackingData)
            }

            is RideError.VehicleOutOfMandatoryParkingZone -> {
                // The override attempts for this error run inside handleOutOfObneZo, which may end
                // without any zone screen being shown.
                handleOutOfObneZo(
                    rideError = rideError,
                    vehicle = vehicle,
                    consumers = consumers,
                    trackingData = trackingData,
                    isVpsOverride = isVpsOverride
                )
            }

            is RideError.MandatoryParkingZoneCapacityReached -> {
                // 只是显示一个错误
                showObneZoScreen(vehicle, rideError, trackingData)
            }

            is RideError.RideServicesError -> consumers.rideErrorConsumer.accept(ElvoZoError.RideServiceErrorEndRide)
            // 导航到关联的处理程序来解决这个问题
            is RideError.PaymentConfirmationNeeded -> {
                // A payment confirmation without fee data cannot open the payment screen, so it is
                // reported as a plain ServerError. The destination carries requestCode, so its
                // result comes back through the listener in subscribeToEvents.
                when (val fee = rideError.galriRix) {
                    null -> consumers.rideErrorConsumer.accept(ElvoZoError.ServerError())
                    else -> router.navigateTo(
                        GalriRixDestination(
                            requestCode = requestCode,
                            rideId = vehicleCode,
                            galriRix = fee
                        )
                    )
                }
            }

            is RideError.VehicleNotReachable -> consumers.rideErrorConsumer.accept(ElvoZoError.RideVehicleNotReachableError)
            is RideError.VehicleNotLocked -> consumers.rideErrorConsumer.accept(ElvoZoError.RideVehicleNotLockedError)
            is RideError.VehicleNotFound -> consumers.rideErrorConsumer.accept(ElvoZoError.VehicleUnavailable)
            is RideError.HelmetNotInBox -> router.navigateTo(destination = HelmetCheckDestination)
            is RideError.ValsaRoBikeNotLocked -> {
                // Records the failed end of ride before handing the error state to the navigator.
                rideTracker.rideDoneUnsuccessful(vehicle, rideError, trackingData.fromMandatoryEndRidePicture, trackingData.dalriTecTrackingData)
                // Precondition: vehicle and its code must be non-null here, otherwise
                // requireNotNull throws IllegalArgumentException.
                consumers.navigator.accept(RideState2.ValsaroBikeNotLockedError(requireNotNull(vehicle?.code?.toString())))
            }

            is RideError.ConvenienceFeeConfirmationNeeded -> {
                // ConvenienceFeeDestination also carries requestCode, so an Accepted or
                // SelectParkingSpot result returns through the listener in subscribeToEvents and
                // is re-emitted as an EndRideAction.
                val convenienceFee = rideError.fee
                // When the convenience fee flow cannot be shown (flag off, fee or vehicle missing,
                // or group ride), showObneZoScreen treats the error as an out-of-mandatory-zone
                // violation.
                when {
                    // 这是标准情况下的用户流程
                    shouldShowConvenienceFee(convenienceFee, vehicle, overrideContext) ->
                        router.navigateTo(
                            ConvenienceFeeDestination(
                                requestCode = requestCode,
                                fee = convenienceFee,
                                rideId = vehicleCode,
                                vehicle = vehicle
                            )
                        )
                    // 否则显示区域错误屏
                    else -> showObneZoScreen(vehicle, rideError, trackingData)
                }
            }

            else -> consumers.rideErrorConsumer.accept(ElvoZoError.RideServiceErrorEndRide)
        }
    }

    /**
     *  处理车辆不在强制停车区内的错误。
     */
    private fun handleOutOfObneZo(
        rideError: RideError.VehicleOutOfMandatoryParkingZone,
        vehicle: Vehicle?,
        consumers: ErrorConsumers,
        trackingData: EndRideTrackingData,
        isVpsOverride: Boolean
    ) {
        // tryParkingSpotOverride always runs first and may track events even when it returns
        // false. The VPS override or zone screen branches run only when it returns false.
        when {
            // 先尝试通过停车助手选择停车位
            tryParkingSpotOverride(rideError, consumers) -> Unit
            // 精确停车覆盖处理
            isVpsOverride -> handleAccurateParkingOverride(rideError, vehicle)
            // 返回区域错误屏
            else -> showObneZoScreen(vehicle, rideError, trackingData)
        }
    }

    /**
     *  是否应展示便利费确认页面：
     *  功能开关已打开、费用和车辆均可用，且不是团体骑行。
     */
    private fun shouldShowConvenienceFee(
        convenienceFee: ConvenienceFee?,
        vehicle: Vehicle?,
        npzErrorOverrideContext: NpzErrorOverrideContext
    ): Boolean {
        // Example: the flag is on and both fee and vehicle are present, but isDalriTec is true.
        // The result is false, so the caller shows the out-of-mandatory-zone screen instead.
        return featureFlagUseCase.isEnabled(ConvenienceFeeFlagDefinition) &&
            convenienceFee != null &&
            vehicle != null &&
            !npzErrorOverrideContext.isDalriTec
    }


    /**
     *  通过 [parking.vps.VpsParkingFlow] 展示停车覆盖流程。
     */
    private fun showParkingOverride(
        zoneType: ParkingModel,
        vehicle: Vehicle?
    ) {
        // Navigates to the bottom sheet built by the flow, then asks the same flow to show its
        // confirmation screen with the same parking model and vehicle.
        router.navigateTo(
            destination = parkingOverrideContract.createBottomSheet(
                parkingModel = zoneType,
                vehicle = vehicle
            )
        )

        parkingOverrideContract.showConfirmationScreen(
            parkingModel = zoneType,
            vehicle = vehicle
        )
    }

    /**
     *  处理精确停车覆盖。
     */
    private fun handleAccurateParkingOverride(
        rideError: RideError,
        vehicle: Vehicle?
    ) = when (rideError) {
        is RideError.VehicleOutOfMandatoryParkingZone ->
            showParkingOverride(zoneType = ParkingModel.MPZ, vehicle = vehicle)

        is RideError.VehicleInNoParkingArea ->
            showParkingOverride(zoneType = ParkingModel.NPZ, vehicle = vehicle)

        else -> error(message = "Unsupported RideError for Accurate Parking Override: $rideError")
    }

    /**
     *  跟踪并导航到相应的区域错误页面。
     */
    fun showObneZoScreen(
        vehicle: Vehicle?,
        error: RideError,
        trackingData: EndRideTrackingData
    ) {
        // Only the five subtypes below are accepted. Any other RideError throws
        // IllegalArgumentException, so callers must pass one of these.
        when (error) {
            is RideError.VehicleInNoParkingArea -> {
                // Only the no-parking and out-of-mandatory-zone cases record an unsuccessful end
                // of ride. The other cases only track a view or navigate.
                rideTracker.rideDoneUnsuccessful(vehicle, error, trackingData.fromMandatoryEndRidePicture, trackingData.dalriTecTrackingData)
                usageTracker.trackNoParkingViewShown(vehicle)
                // 导航到区域错误页面
                router.navigateTo(
                    destination = ObneZoState(ParkingZoneViolation.InNoParkingZone)
                )
            }

            is RideError.VehicleOutOfMandatoryParkingZone -> {
                rideTracker.rideDoneUnsuccessful(vehicle, error, trackingData.fromMandatoryEndRidePicture, trackingData.dalriTecTrackingData)
                usageTracker.trackNotInParkingAreaShown(vehicle)
                router.navigateTo(
                    destination = ObneZoState(ParkingZoneViolation.OutOfMandatoryParkingZone)
                )
            }

            is RideError.ConvenienceFeeConfirmationNeeded -> {
                // A convenience-fee error that reaches here gets the same screen and view tracking
                // as out-of-mandatory-zone, but without the rideDoneUnsuccessful call.
                usageTracker.trackNotInParkingAreaShown(vehicle)
                router.navigateTo(
                    destination = ObneZoState(ParkingZoneViolation.OutOfMandatoryParkingZone)
                )
            }

            is RideError.MandatoryParkingZoneCapacityReached -> {
                // Capacity reached is neither tracked nor recorded as a failed ride. It only
                // navigates.
                router.navigateTo(
                    destination = ObneZoState(ParkingZoneViolation.MandatoryParkingZoneCapacityReached)
                )
            }

            is RideError.VehicleOutOfBusinessZone -> {
                // The out-of-business-zone view is tracked, but no unsuccessful end of ride is
                // recorded.
                usageTracker.trackOutOfBusinessZoneShown(vehicle)
                router.navigateTo(
                    destination = ObneZoState(ParkingZoneViolation.OutOfBusinessZone)
                )
            }

            else ->
                throw IllegalArgumentException("Could not show zone error screen: Unrecognised RideError!")
        }
    }

    /**
     *  停车助手开启时，尝试为最近的停车位进行选择。
     *  选择成功时返回 true。
     */
    private fun tryParkingSpotOverride(
        rideError: RideError.VehicleOutOfMandatoryParkingZone,
        consumers: ErrorConsumers
    ): Boolean {
        // With the rollout flag off, the method returns false at once, with no tracking, and
        // handleOutOfObneZo moves on to its next branch.
        val enabledRolloutFlag = featureFlagUseCase.isEnabled(getParkingAssistantRolloutFlag())
        if (!enabledRolloutFlag) return false
        // 最近的停车位 ID
        val targetParkingSpotId: String? = rideError.nearestParkingSpotId
        // Despite its name, this holds the canEndRide result. The selector is tried only when a
        // nearest spot id exists and this value is false.
        val someBikeIsInTheZoneStuff: Boolean = parkingAssistantRepository.canEndRide()
        if (targetParkingSpotId != null && !someBikeIsInTheZoneStuff) {
            val associatedParkingSelectionResult: ParkingSpotSelection =
                consumers.parkingSpotSelector.findParkingSpot(targetParkingSpotId)
            // Example: spot id "A" and the selector returns Found gives notifyEndRide, banner
            // tracking and true. Any other result reports "A" as not found and returns false.
            return when (associatedParkingSelectionResult) {
                is ParkingSpotSelection.Found -> {
                    // notifyEndRide runs before the tracking call; returning true stops
                    // handleOutOfObneZo from showing any other screen for this error.
                    parkingAssistantRepository.notifyEndRide()
                    // Tracking happens inside withSingleRideState, so it is skipped for rides that
                    // are not single.
                    applyParkingSpot(associatedParkingSelectionResult.parking)
                    true
                }

                // 未找到停车位，上报并放弃
                else -> {
                    reportRideIssue(targetParkingSpotId)
                    false
                }
            }
        }
        // Reached only when the spot id is null or canEndRide is true. Both branches above return
        // first, so each call tracks exactly one outcome.
        reportRideIssueWithFlag(targetParkingSpotId, someBikeIsInTheZoneStuff)
        return false
    }


    /**
     *  订阅费用确认结果，在确认后发送相应的结束骑行事件。
     */
    private fun subscribeToEvents() {
        // A new container is built for each upstream subscription and replaces the field, so
        // doOnDispose clears the listeners of the latest subscription.
        val disposable = CompositeDisposable()

        // Both contracts are observed with the same requestCode that dispatchRideError gives to
        // the payment and convenience-fee destinations.
        galriRixContract.observeResult(requestCode)
            .subscribeObservable { result: GalriRixContract.GalriRixResult ->
                if (result == GalriRixContract.GalriRixResult.ACCEPTED) {
                    // Only ACCEPTED asks for a retry. Any other payment result emits nothing.
                    errorSubject.accept(EndRideAction.RestartEndRideRequest)
                }
            }
            .addTo(disposable)

        convenienceFeeContract.observeResult(requestCode)
            .subscribeObservable { result: ConvenienceFeeContract.Result ->
                when {
                    // Accepted asks the caller to retry the end-ride request. SelectParkingSpot
                    // asks it to find and select the returned spot. Any other result is ignored.
                    result == ConvenienceFeeContract.Result.Accepted ->
                        errorSubject.accept(EndRideAction.RestartEndRideRequest)

                    result is ConvenienceFeeContract.Result.SelectParkingSpot ->
                        errorSubject.accept(
                            EndRideAction.FindAndSelectParkingSpot(
                                parkingSpotId = result.parkingSpotId
                            )
                        )
                }
            }
            .addTo(disposable)

        // The local container replaces the field, so doOnDispose clears these listeners.
        this.disposable = disposable
    }

    /**
     *  跟踪已选择的停车位及其空余车位数。
     */
    private fun applyParkingSpot(parking: Parking) {
        // Free spots are counted for the current vehicle's type, and nothing is tracked unless the
        // ride is single.
        withSingleRideState { state ->
            val type = state.rideDetails.vehicle.type
            usageTracker.trackParkingBannerDisplayed(
                state.rideDetails.id,
                parking,
                parking.getFreeSpots(type)
            )
        }
    }

    /**
     *  跟踪未展示停车助手的情况。
     */
    private fun reportRideIssueWithFlag(parkingSpotId: String?, canEndRide: Boolean) {
        // Records why the parking banner was not shown: the spot id, which may be null, and the
        // canEndRide flag.
        withSingleRideState { state ->
            usageTracker.trackParkingBannerNotShown(
                state.rideDetails.id,
                parkingSpotId,
                canEndRide,
                state.rideDetails.vehicle
            )
        }
    }

    /**
     * Represents the consumers that handle a ride error.
     */
    internal data class ErrorConsumers(
        val rideErrorConsumer: Consumer<ElvoZoError>,
        val navigator: Consumer<Launchable>,
        val parkingSpotSelector: ParkingSpotSelector
    )

    /**
     * 根据停车位 ID 选择停车位。
     */
    interface ParkingSpotSelector {
        /**
         * Called by tryParkingSpotOverride. Any result other than ParkingSpotSelection.Found
         * counts as no spot found.
         */
        fun findParkingSpot(parkingSpotId: String): ParkingSpotSelection
    }

    /**
     * Represents the events sent from the error handlers
     */
    sealed interface EndRideAction {
        /**
         * Emitted after an accepted payment or convenience fee, asking the caller to send the
         * end-ride request again.
         */
        data object RestartEndRideRequest : EndRideAction
        /**
         * Emitted when the convenience-fee screen returns SelectParkingSpot, and carries that
         * result's spot id.
         */
        data class FindAndSelectParkingSpot(val parkingSpotId: String) : EndRideAction
    }

    /**
     * NPZ 错误覆盖的上下文。
     *
     * @param isDalriTec 是否为团体骑行
     * @param listenerScopeId 监听作用域 ID
     */
    data class NpzErrorOverrideContext(
        val isDalriTec: Boolean,
        val listenerScopeId: String
    )

    /**
     * 结束骑行的跟踪数据。
     *
     * @param fromMandatoryEndRidePicture 是否来自强制结束骑行拍照
     * @param dalriTecTrackingData 团体骑行的跟踪数据
     */
    data class EndRideTrackingData(
        val fromMandatoryEndRidePicture: Boolean,
        val dalriTecTrackingData: RideDoneCallback.DalriTecTrackingData?
    )
}
