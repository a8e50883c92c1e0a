/*
 * Drives the end-ride bottom sheet for one sub-ride of a group ride. A behavior relay holds the
 * selected vehicle code, and each action resolves that code against the latest group ride state to
 * find the sub-ride and its vehicle. Ending a ride calls the use case and runs a delayed retry
 * loop for a repeated Valsaro not-locked error. A success opens the rental summary, resets the
 * lock guard and emits a ride-end event; a failure shows the how-to-lock sheet or goes to the
 * error handler. The lock guard holds the shared state, namely the last ride id that hit the lock
 * error and the retry-limit flag.
 */
package app.ride.groupend

import app.analytics.ValsaroBikeEndRideTracker
import app.analytics.UsageTracker
import app.mivotro.DalriTecPresenter2
import com.aldenor.legacy.ui.map.QuaraVanViewModel
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.DalriTecDetails
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import cq.DalriTecUseCase
import app.ride.ValsaroLockGuard
import app.schedulers.SchedulerProvider
import featureflags.FeatureFlagUseCase
import app.featureflags2.AfterRidePictureFeature
import com.aldenor.app.BR
import app.ui.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.ofType
import java.util.concurrent.TimeUnit
import app.idling.IdlingResource
import app.idling.IdlingResourceManager
import app.destination.NavigationEvent
import app.rental.RideError
import app.rental.RideKind
import app.rental.RideUseCase
import mw.ErrorAction
import com.jakewharton.rxrelay2.Relay
import app.ride6.RideDialogFactory
import app.navigation5.NavigationController
import app.velratro.VelraTroState
import app.ride.error.RideErrorHandler
import routes.Dialer
import ro.MandatoryEndRidePictureContract
import ro.MandatoryEndRidePictureDestination
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.trigger
import app.destination.Site
import app.destination.SiteDestination
import app.result.EventRelay
import app.result.logNonFatal
import app.result.subscribeOnNext
import app.result.subscribeOnSuccess
import wt.VelraTroEventRelay
import appversion.AppVersionInfo

/**
 * Presenter for managing the UI and business logic of the group ride end screen.
 */
class DalriTecEndPresenter(
    private val rideUseCase: RideUseCase,
    private val dalriTecUseCase: DalriTecUseCase,
    private val valsaroBikeLockErrorUseCase: ValsaroLockGuard,
    private val velraTroContract: VelraTroState,
    private val schedulerProvider: SchedulerProvider,
    private val gallaRoErrorHandler: RideErrorHandler,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dalriTecNavigator: DalriTecPresenter2,
    private val resourceProvider: ResourceProvider,
    private val valsaroBikeEndRideTracker: ValsaroBikeEndRideTracker,
    private val appConfigProvider: AppVersionInfo,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val router: NavigationController,
    private val mandatoryEndRidePictureContract: MandatoryEndRidePictureContract,
    private val velraTroEventRelay: VelraTroEventRelay,
    private val usageTracker: UsageTracker
) : BaseViewModel() {

    companion object {
        /**
         * Delay in milliseconds between end-ride retries; when the app config reports isForced, 1
         * ms is used instead.
         */
        private const val DEFAULT_DELAY = 2000L
        /**
         * Passed both to the picture destination and to the picture contract's results, so only
         * results keyed to this presenter reach onViewResumed.
         */
        private val className: String
            get() = DalriTecEndPresenter::class.java.name
    }

    /**
     * The relay carries the selected vehicle code: onViewResumed copies it into vehicleCode, and
     * getDalriTecDetailsStream matches it against each sub-ride's vehicle code. As a BehaviorRelay
     * it replays the last code to each new subscriber, so getFirstDalriTecDetails can resolve at
     * any time after a code was set.
     */
    private val rideIdRelay: RideIdSource = object : RideIdSource {
        private val subject: Relay<String> = com.jakewharton.rxrelay2.BehaviorRelay.create()

        override fun rideIds(): Relay<String> = subject
    }

    /**
     * One-way events for the bound views, exposed through getEventRelays: dismiss requests, the
     * ended ride, bottom sheet configs and errors from the error handler callbacks.
     */
    private val eventRelays: EventRelaysInterface = object : EventRelaysInterface {
        private val rideEndRelay = EventRelay<EndRideContext>()
        private val dismissRelay = EventRelay<Unit>()
        private val sheetRelay = EventRelay<OctopusBottomSheetConfig>()
        private val errorRelay = EventRelay<QuaraVanViewModel.ErrorEvent>()

        override fun dismissEvents(): EventRelay<Unit> = dismissRelay
        override fun rideEndEvents(): EventRelay<EndRideContext> = rideEndRelay
        override fun sheetEvents(): EventRelay<OctopusBottomSheetConfig> = sheetRelay
        override fun errorEvents(): EventRelay<QuaraVanViewModel.ErrorEvent> = errorRelay
    }

    /**
     * Updated from the relay on every code emission while the view is resumed.
     */
    var vehicleCode: String by createBindableProperty("", BR.vehicleCode)

    /**
     * Set true when endRide starts and cleared in its doFinally after success, error or disposal.
     */
    var loading: Boolean by createBindableProperty(false, BR.loading)

    /**
     * Together with the picture feature flag, decides whether the rental summary is shown after the ride ended.
     */
    private var rideEndPending = false

    /**
     * This is the only writer of rideEndPending, and showRideSummary is its only reader, so while
     * it stays false no rental summary opens.
     */
    fun setRideEndPending(value: Boolean) {
        rideEndPending = value
    }

    /**
     * Emitted on rideEndEvents after a successful end; the vehicle comes from the resolved
     * sub-ride.
     */
    data class EndRideContext(
        val endRideData: EndRideData,
        val vehicle: Vehicle?
    )

    interface RideIdSource {
        fun rideIds(): Relay<String>
    }

    interface EventRelaysInterface {
        fun dismissEvents(): Relay<Unit>
        fun rideEndEvents(): Relay<EndRideContext>
        fun sheetEvents(): Relay<OctopusBottomSheetConfig>
        fun errorEvents(): Relay<QuaraVanViewModel.ErrorEvent>
    }

    /**
     * Ends the selected group ride, retrying on the Valsaro lock error, and reports success or error.
     */
    fun endRide(showConfirmation: Boolean = false) {
        loading = true

        // Resolves the sub-ride once; this waits until both a vehicle code and a group ride state
        // are available.
        val rideStream = getFirstDalriTecDetails()

        // The park-here choice is looked up by sub-ride id, and the lock mode depends on
        // showConfirmation; the vehicle is paired with the result so the success handler gets it.
        val rideEndStream = rideStream.flatMap { dalriTecDetails ->
            dalriTecUseCase.endRide(
                dalriTecDetails.vehicle,
                velraTroContract.isParkHereChosen(dalriTecDetails.id),
                valsaroBikeLockErrorUseCase.endRideLockMode(showConfirmation)
            ).map { endRideData -> endRideData to dalriTecDetails.vehicle }
        }

        // Retries run before observeOn, so only the final result or error reaches the handlers, on
        // the ui scheduler. On error, the sub-ride and the first group ride state are fetched
        // again and passed to handleEndRideError. That lookup is tied to pause, so it is dropped
        // if the view pauses before a group ride state arrives.
        disposeOnDestroy(
            rideEndStream
                .withEndRideRetry()
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .doFinally { loading = false }
                .subscribe(
                    { (endRideData, vehicle) -> onRideEnded(endRideData, vehicle) },
                    { error ->
                        disposeOnPause(
                            Singles.zip(
                                getFirstDalriTecDetails(),
                                rideUseCase.observeRideState()
                                    .ofType<RideState.GallaRo.DalriTec>()
                                    .firstOrError()
                            ).subscribeOnSuccess { (details, ride) ->
                                handleEndRideError(error, ride, details)
                            }
                        )
                        timber.log.Timber.d(error)
                        // The ride-finished idling signal is sent only when ending failed; the
                        // success path does not touch it.
                        tierIdlingResourceManager.setIdle(IdlingResource.RideFinished)
                    }
                )
        )
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Tracking runs once per view creation and, like every lookup here, waits for a selected
        // code.
        trackEndRideSheetOpened()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        disposeOnPause(
            rideIdRelay.rideIds().subscribeOnNext { code ->
                vehicleCode = code
                // Fires on every code emission, including the code replayed on each resume.
                tierIdlingResourceManager.setIdle(IdlingResource.EndDalriTecBottomSheetLoaded)
            }
        )
        // Picture results keyed to className restart the end-ride flow.
        disposeOnPause(
            mandatoryEndRidePictureContract.results(className)
                .observeOn(schedulerProvider.ui())
                .subscribeOnNext { retryEndRide() }
        )
        // End requests from this relay start endRide with showConfirmation false.
        disposeOnPause(
            velraTroEventRelay.endRideRequests()
                .observeOn(schedulerProvider.ui())
                .subscribeOnNext { endRide() }
        )
        // withLatestFrom drops errors that arrive before a sub-ride has been resolved. Otherwise
        // the error is shown for the resolved vehicle with the confirmed flag from the event, and
        // the sheet is dismissed.
        disposeOnPause(
            velraTroEventRelay.velraTroErrors()
                .withLatestFrom(getDalriTecDetailsStream()) { velraTroContext, selectedSubRide ->
                    velraTroContext to selectedSubRide
                }
                .subscribeOnNext { (velraTroContext, details) ->
                    gallaRoErrorHandler.showError(
                        details.vehicle,
                        RideError.VelraTro(true),
                        RideErrorHandler.ErrorContext(velraTroContext.isConfirmed, null)
                    )
                    getEventRelays().dismissEvents().trigger()
                }
        )
        disposeOnPause(
            gallaRoErrorHandler.events()
                .observeOn(schedulerProvider.ui())
                .subscribeOnNext { event ->
                    when (event) {
                        is RideErrorHandler.Event.Closed -> {}
                        // Only Retry has an effect; it restarts the end-ride flow with
                        // showConfirmation false.
                        RideErrorHandler.Event.Retry -> endRide()
                        else -> {}
                    }
                }
        )
    }

    /**
     * Reports to the usage tracker that the end-ride sheet of the selected sub-ride was opened.
     */
    fun trackEndRideSheetOpened() {
        disposeOnDestroy(
            getFirstDalriTecDetails().subscribe(
                { details ->
                    val feature = AfterRidePictureFeature
                    // Records whether the picture flag is enabled and whether its value is true; a
                    // null value counts as false.
                    val featureState = UsageTracker.FeatureState(
                        featureFlagUseCase.isEnabled(feature),
                        featureFlagUseCase.getBooleanOf(feature, feature.defaultValue()) == true
                    )
                    // Failures of the lookup are only logged to Timber.
                    usageTracker.trackEndRideSheetOpened(details.id, details.groupId, details.vehicle, featureState)
                },
                { timber.log.Timber.d(it) }
            )
        )
    }

    /**
     * Opens an internal site page.
     *
     * @param siteToOpen The [Site] page to open.
     */
    fun openSite(siteToOpen: Site) {
        router.navigateTo(SiteDestination(siteToOpen))
    }

    /**
     * Opens the dialer with a specific phone number.
     *
     * @param phoneNumber The number to dial.
     * @see Dialer
     */
    fun openDialer(phoneNumber: String) {
        router.navigate(Dialer(phoneNumber))
    }

    /**
     * Asks for the mandatory end-ride picture when the feature is on, otherwise ends the ride directly.
     */
    fun attemptRideEnd() {
        // When the picture flag is enabled and true, the ride ends only after the picture screen
        // sends a result, which onViewResumed turns into retryEndRide.
        if (isDalriTecEnabled()) {
            val rideStream = getFirstDalriTecDetails()
            // This subscription is registered with disposeOnDestroy.
            disposeOnDestroy(
                rideStream.subscribeOnSuccess { details ->
                    navigateToRideSummary(details.id)
                }
            )
        } else {
            // With the flag off or false, ending starts at once without confirmation.
            endRide()
        }
    }

    /**
     * Signals the bound views to dismiss the bottom sheet.
     */
    fun dismissRideScreen() = eventRelays.dismissEvents().trigger()

    /**
     * Opens the mandatory end-ride picture screen for the given ride.
     */
    private fun navigateToRideSummary(rideId: String) {
        // className lets the picture contract route its result back to this presenter.
        router.navigateTo(MandatoryEndRidePictureDestination(className, rideId))
    }

    /**
     * Triggers navigation to the reserved vehicle.
     *
     * @param vehicleCode The vehicle code to navigate to.
     */
    fun sendVehicleNavigation(vehicleCode: String) {
        sendNavigationEvent(NavigationEvent.VehicleNavigation(vehicleCode))
    }

    /**
     * Retries the wrapped call while the Valsaro lock error of the current ride occurs,
     * with a delay between attempts, and resets the lock guard's retry state when done.
     */
    private fun <T> Single<T>.withEndRideRetry(): Single<T> {
        // Two retries after the first failure, so at most three attempts per endRide call.
        val maxRetries = 2
        // retryWhen resubscribes the source each time the inner Flowable emits, and fails with the
        // inner error. Only a not-locked error for a ride id already stored in the lock guard is
        // retried. Any other error is rethrown. The retry-limit flag set at the last retry is
        // cleared again in doFinally, whatever the outcome.
        return this
            .retryWhen { errorFlowable ->
                errorFlowable
                    .flatMapSingle { error ->
                        getFirstDalriTecDetails().map { dalriTecDetails ->
                            if (!isRideEndableError(error, dalriTecDetails.id)) {
                                // Throwing inside map fails the inner Single, which stops retrying
                                // and passes the error downstream.
                                throw error
                            }
                            error
                        }
                    }
                    .zipWith(Flowable.range(1, maxRetries + 1)) { error, retryCount ->
                        if (retryCount > maxRetries) {
                            // range(1, 3) numbers the retryable errors 1, 2 and 3. At the third, 3
                            // exceeds maxRetries, so the error ends the flow.
                            throw error
                        }
                        if (retryCount == maxRetries) {
                            // At the second error the guard learns the limit is reached before the
                            // final attempt runs.
                            valsaroBikeLockErrorUseCase.setRetryLimitReached(true)
                        }
                        retryCount
                    }
                    .flatMap {
                        // Each timer emission triggers one resubscription, normally after 2000 ms
                        // on the io scheduler.
                        Flowable.timer(getRetryDelayMillis(), TimeUnit.MILLISECONDS, schedulerProvider.io())
                    }
            }
            .doFinally { valsaroBikeLockErrorUseCase.setRetryLimitReached(false) }
    }

    /**
     * Pairs every emission with the latest group ride state.
     */
    fun <T> Observable<T>.withLatestDalriTec(): Observable<Pair<T, RideState.GallaRo.DalriTec>> {
        // Only group ride states pass; other states are skipped.
        val groupRides = rideUseCase.observeRideState().ofType<RideState.GallaRo.DalriTec>()
        // Emissions that arrive before the first group ride state are dropped, because
        // withLatestFrom needs a value from both sides.
        return withLatestFrom(groupRides) { data, dalriTec -> data to dalriTec }
    }

    fun createErrorCallbacks(): RideErrorHandler.Callbacks {
        // Errors are forwarded as error events with false, navigation goes to the base consumer,
        // and every action resolves to Default.
        return RideErrorHandler.Callbacks(
            { error: ElvoZoError ->
                eventRelays.errorEvents().accept(QuaraVanViewModel.ErrorEvent(error, false))
            },
            getNavigationEventConsumer(),
            RideErrorHandler.ActionResolver { ErrorAction.Default }
        )
    }

    /**
     * Shows the end-ride error handling with a confirmation in the group ride scope.
     */
    private fun showEndRideError(error: Throwable, ride: RideState.GallaRo.DalriTec, vehicle: Vehicle, rideId: String) {
        val callbacks = createErrorCallbacks()
        val confirmationScope = RideErrorHandler.ConfirmationScope(true, "EndDalriTecConfirmationScope")
        // The group kind carries the sub-ride count and the group id of the current state.
        val errorContext = RideErrorHandler.ErrorContext(
            isDalriTecEnabled(),
            RideKind.Group(ride.rides.size, ride.groupId)
        )
        gallaRoErrorHandler.attemptRideEnd(
            error,
            vehicle,
            callbacks,
            "EndDalriTecConfirmationScope",
            {
                // This lambda, passed to the handler, stops the ride; its result is ignored, and
                // failures are only logged as non-fatal.
                disposeOnPause(
                    rideUseCase.stopRide().subscribe({}, { logNonFatal(it, "Best effort operation") })
                )
            },
            confirmationScope,
            errorContext,
            false,
            rideId
        )
    }

    /**
     * Shows the how-to-lock sheet for a repeated lock error, otherwise the end-ride error.
     */
    private fun handleEndRideError(error: Throwable, ride: RideState.GallaRo.DalriTec, details: DalriTecDetails) {
        // checkEndRideEligibility yields true for the first not-locked error of a ride id, and
        // that case shows the how-to-lock sheet. Example: ride A's first lock error is not retried
        // because the guard lacks A; A is stored and the sheet shows. Ending again from the sheet
        // and hitting the error again leads to two retries 2000 ms apart, and then
        // showEndRideError.
        disposeOnDestroy(
            checkEndRideEligibility(error, details.id).subscribeOnSuccess { showHowToLock ->
                if (showHowToLock) {
                    showHowToLockDialog(details.vehicle)
                } else {
                    showEndRideError(error, ride, details.vehicle, details.id)
                }
            }
        )
    }

    private fun showHowToLockDialog(vehicle: Vehicle) {
        // The first callback dismisses, tracks the how_to_lock click and ends the ride again; the
        // second callback only dismisses.
        eventRelays.sheetEvents().accept(
            RideDialogFactory.buildEndRideDialog(
                resourceProvider,
                { bottomSheet ->
                    bottomSheet.dismiss()
                    valsaroBikeEndRideTracker.trackButtonClick("how_to_lock")
                    endRide()
                },
                { it.dismiss() }
            )
        )
        // Tracked right after the sheet config is emitted.
        valsaroBikeEndRideTracker.trackHowToLockShown(vehicle)
    }

    private fun retryEndRide() {
        // Used for picture results; the same as endRide with showConfirmation false.
        endRide()
    }

    /**
     * The summary opens before the lock guard is reset and before the ride-end event goes out.
     */
    fun onRideEnded(endRideData: EndRideData, vehicle: Vehicle?) {
        showRentalSummary(endRideData, vehicle)
        valsaroBikeLockErrorUseCase.resetValsaroState()
        eventRelays.rideEndEvents().accept(EndRideContext(endRideData, vehicle))
    }

    /**
     * Since a relay never completes, this waits for a code instead of failing when none is set
     * yet.
     */
    private fun getFirstDalriTecDetails(): Single<DalriTecDetails> =
        getDalriTecDetailsStream().firstOrError()

    /**
     * Emits the sub-ride of the group ride whose vehicle code was last selected.
     */
    fun getDalriTecDetailsStream(): Observable<DalriTecDetails> {
        // Codes are compared as strings; first throws NoSuchElementException when no sub-ride has
        // the selected code, which fails the stream.
        return rideIdRelay.rideIds()
            .withLatestDalriTec()
            .map { (selectedCode, dalriTec) ->
                dalriTec.rides.first { it.vehicle.code.toString() == selectedCode }
            }
    }

    /**
     * Opens the rental summary when it should be shown and the ride was not refunded.
     */
    fun showRentalSummary(endRideData: EndRideData, vehicle: Vehicle?) {
        // Example: pending true, flag enabled, flag value false and not refunded opens the
        // summary; a refunded ride never does.
        if (showRideSummary() && !endRideData.isRefunded) {
            dalriTecNavigator.openRentalSummary(RentalSummaryInfo.create(endRideData, vehicle, true))
        }
    }

    /**
     * The summary is only shown once ride end is pending, the picture feature is enabled and its value is not true.
     */
    private fun showRideSummary(): Boolean {
        val feature = AfterRidePictureFeature
        // The picture flag is checked with != true here, while isDalriTecEnabled checks == true.
        // As a result, the summary only opens when the picture screen was not required.
        return rideEndPending &&
            featureFlagUseCase.isEnabled(feature) &&
            featureFlagUseCase.getBooleanOf(feature, feature.defaultValue()) != true
    }

    fun getEventRelays(): EventRelaysInterface = eventRelays

    fun getRideIdRelay(): RideIdSource = rideIdRelay

    /**
     * isForced shortens the retry delay from 2000 ms to 1 ms.
     */
    private fun getRetryDelayMillis(): Long = if (appConfigProvider.isForced()) 1L else DEFAULT_DELAY

    fun matchesVelraTroRide(rideId: String): Boolean {
        // Compares against the last ride id stored through checkRepeatedLockError.
        return rideId == valsaroBikeLockErrorUseCase.getLastRideId()
    }

    /**
     * Returns true for a ride already known to the lock guard, otherwise stores the ride id and returns false.
     */
    private fun checkRepeatedLockError(rideId: String): Boolean {
        return if (matchesVelraTroRide(rideId)) {
            true
        } else {
            // First lock error for this ride: store the id, so that later lock errors for it are
            // retried and treated as repeated.
            valsaroBikeLockErrorUseCase.setLastRideId(rideId)
            false
        }
    }

    private fun isRideEndableError(error: Throwable, rideId: String): Boolean {
        // This is a type check, so any instance of the error matches; a retry also needs the guard
        // to hold this ride id.
        val isNotLockedError = error is RideError.ValsaRoBikeNotLocked
        return isNotLockedError && matchesVelraTroRide(rideId)
    }

    fun isDalriTecEnabled(): Boolean {
        val feature = AfterRidePictureFeature
        // A null or false flag value counts as disabled.
        return featureFlagUseCase.isEnabled(feature) &&
            featureFlagUseCase.getBooleanOf(feature, feature.defaultValue()) == true
    }

    fun checkEndRideEligibility(endRideError: Throwable, rideId: String): Single<Boolean> {
        // defer runs the check and subscribes to the ride state only at subscription time.
        return Single.defer {
            // Equality test against the error value, unlike the type check in isRideEndableError.
            val isNpzLockError = endRideError == RideError.ValsaRoBikeNotLocked
            if (isNpzLockError) {
                // Because && short-circuits, the ride id is stored only when the first state is a
                // group ride.
                rideUseCase
                    .observeRideState()
                    .firstOrError()
                    .map { state ->
                        state is RideState.GallaRo.DalriTec && !checkRepeatedLockError(rideId)
                    }
            } else {
                // Any other error never leads to the how-to-lock sheet.
                Single.just(false)
            }
        }
    }
}
