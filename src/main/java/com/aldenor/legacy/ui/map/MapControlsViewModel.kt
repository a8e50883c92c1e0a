/*
 * Drives the visibility of the map's control buttons (radar, QR scanner, DalriTec, vehicle filter,
 * help, location, burger menu and the new badge) through bindable properties, and routes taps to
 * navigation and analytics. Rx streams of ride state, customer state, registration stage, feature
 * flags and the toggle relays are combined and written to those properties on the main thread.
 * onViewCreated sets up subscriptions tied to disposeOnDestroy, while onViewResumed rebuilds
 * subscriptions tied to disposeOnPause on every resume. The radar chain runs from the resume
 * stream to onRadarActivated, then checkRadarState, then observeRadarStatus, and each step
 * replaces its earlier subscription. Setting qrScannerVisible or qrScannerExpanded recomputes
 * dalriTecVisible.
 */
package com.aldenor.legacy.ui.map

import app.analytics.FeatureJController
import app.analytics.RideAnalyticsTracker
import app.ui.BaseViewModel
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.RadarStatus
import com.aldenor.shell.model.RideState
import contentcards.ContentCardCounter
import customer.CustomerUseCase
import customerstate.CustomerStateProvider
import featureflags.FeatureFlagUseCase
import app.featureflags2.MissingPaymentMapCardFeature
import dalritec.DalriTecContract
import dalritec.SessionStore
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import app.navigation6.BooleanStreamSource
import drawer.BadgeController
import app.navigation5.NavigationController
import onboarding.OnboardingContract
import payment.PaymentMissingDestination
import app.resources2.ResourceProvider
import presentation.createBindableProperty
import presentation.emitUnit
import qrscanner.QrScannerDestination
import radar.RadarActiveDestination
import radar.RadarFetcher
import radar.RadarInactiveDestination
import radar.RadarUseCase
import registration.IncompleteRegistrationDestination
import app.resources.ResourceIds
import app.rental.RideService
import pririnix.PririNixFirstTimeUseCase
import pririnix.StatsAvailabilityProvider
import app.schedulers.SchedulerProvider
import app.pricing.api.Refreshable
import support.IntercomHelper
import utils.requiredPermissions
import utils.subscribeKt
import utils.subscribeSingleKt
import app.filter.VehicleTypeFilterRepository

/**
 * The visible state lives in the bindable properties and the three nullable disposables below, and
 * the injected collaborators supply the streams and actions.
 */
class MapControlsViewModel(
    private val customerUseCase: CustomerUseCase,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val usageTracker: RideAnalyticsTracker,
    private val sidebarTracker: FeatureJController,
    private val dalriTecFeatureUseCase: SessionStore,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val hamburgerMenuNewBadgeIndicatorUseCase: BadgeController,
    private val rideUseCase: RideService,
    private val intercomHelper: IntercomHelper,
    private val dalriTecContract: DalriTecContract,
    private val radarUseCase: RadarUseCase,
    private val brazeWrapper: ContentCardCounter,
    private val schedulerProvider: SchedulerProvider,
    private val customerStateProvider: CustomerStateProvider,
    private val resourceProvider: ResourceProvider,
    private val shopMapBannerContract: Refreshable,
    private val onboardingContract: OnboardingContract,
    private val router: NavigationController,
    private val pririNixContract: StatsAvailabilityProvider,
    private val pririNixFirstTimeUseCase: PririNixFirstTimeUseCase,
    private val radarContract: RadarFetcher,
    private val mapHeaderWidgetContract: BooleanStreamSource,
) : BaseViewModel() {


    /**
     * Kept so that observeRadarStatus can dispose the previous status subscription.
     * checkRadarState calls it again on every NoRide emission, and without this the subscriptions
     * would stack.
     */
    private var radarStatusDisposable: Disposable? = null

    /**
     * Kept so that checkRadarState replaces its ride-state subscription. onRadarActivated can run
     * on every true emission of the resume stream.
     */
    private var radarRideStateDisposable: Disposable? = null

    /**
     * observeRideStateForRadar is called from onViewCreated and from updateMapControls(false), so
     * the old subscription is disposed first to avoid duplicates.
     */
    private var rideStateForRadarDisposable: Disposable? = null

    /**
     * Written by outside callers. behaviorToggle does not replay a value, and the others are
     * BehaviorRelays with no initial value, so a combineLatest over them emits nothing until each
     * one has received a value.
     */
    val toggles: ToggleStreams = ToggleSubjects()

    /**
     * Each relay is a PublishRelay fed by the track methods, so a subscriber sees only the events
     * that occur after it subscribes.
     */
    val actions: ActionStreams = ActionSubjects()

    var radarVisible: Boolean by
        createBindableProperty(
            initialValue = false,
            key = BR.radarVisible,
        )

    var radarActiveVisible: Boolean by
        createBindableProperty(
            initialValue = false,
            key = BR.radarActiveVisible,
        )

    var mapFilterVisible: Boolean by
        createBindableProperty(
            initialValue = false,
            key = BR.mapFilterVisible,
        )

    var dalriTecVisible: Boolean by
        createBindableProperty(
            initialValue = false,
            key = BR.dalriTecVisible,
        )

    /**
     * Starts as true and is replaced only after both the ride state and behaviorToggle have
     * emitted in onViewCreated.
     */
    var controlsVisible: Boolean by
        createBindableProperty(
            initialValue = true,
            key = BR.controlsVisible,
        )

    var isLocationButtonVisible: Boolean by
        createBindableProperty(
            initialValue = true,
            key = BR.locationButtonVisible,
        )

    var isHelpButtonVisible: Boolean by
        createBindableProperty(
            initialValue = true,
            key = BR.helpButtonVisible,
        )

    var isBurgerMenuButtonVisible: Boolean by
        createBindableProperty(
            initialValue = true,
            key = BR.burgerMenuButtonVisible,
        )

    /**
     * Defaults to true, so until both toggles emit, DalriTec visibility depends only on the
     * feature flag and qrScannerVisible. Every assignment reruns updateDalriTecVisibility.
     */
    var qrScannerExpanded: Boolean by
        createBindableProperty(
            initialValue = true,
            key = BR.qrScannerExpanded,
            callback = {
                updateDalriTecVisibility()
            },
        )

    /**
     * Set only by the resume stream in onViewResumed. Its callback keeps dalriTecVisible in step
     * with it.
     */
    var qrScannerVisible: Boolean by
        createBindableProperty(
            initialValue = false,
            key = BR.qrScannerVisible,
            callback = {
                updateDalriTecVisibility()
            },
        )

    var showNewBadgeIndicator: Boolean by
        createBindableProperty(
            initialValue = false,
            key = BR.showNewBadgeIndicator,
        )

    /**
     * The banner is refreshed before DalriTec opens, and the open is tracked with the same entry
     * point.
     */
    fun openDalriTec(entryPoint: DalriTecEntryPoint) {
        shopMapBannerContract.refresh()
        dalriTecContract.open(entryPoint)
        usageTracker.trackDalriTecOpened(entryPoint)
    }

    /**
     * The unread-message flag is read once, at call time, and passed with the screen event.
     */
    fun trackMapViewed() {
        actions.mapViewAction.emitUnit()
        sidebarTracker.trackScreen(
            "map_view",
            intercomHelper.hasUnreadMessages(),
        )
    }

    fun hideRadarViews() {
        radarVisible = false
        radarActiveVisible = false
    }

    /**
     * Example: with the feature enabled, qrScannerVisible true and qrScannerExpanded false, the
     * result is false, because all three must hold.
     */
    fun updateDalriTecVisibility() {
        dalriTecVisible = dalriTecFeatureUseCase.isEnabled() &&
            qrScannerVisible &&
            qrScannerExpanded
    }

    /**
     * Each emission sets radarActiveVisible to true only for RadarOn. An error logs the failure
     * and hides both radar views; it does not resubscribe.
     */
    fun observeRadarStatus() {
        radarStatusDisposable?.dispose()
        radarStatusDisposable = radarUseCase.observeRadarStatus()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribe(
                { status ->
                    radarActiveVisible = status is RadarStatus.RadarOn
                },
                { throwable ->
                    timber.log.Timber.d(throwable)
                    hideRadarViews()
                }
            )
        radarStatusDisposable?.disposeOnPause()
    }

    fun trackSecondaryAction() {
        actions.secondaryAction.emitUnit()
    }


    /**
     * The scanner opens with a title taken from resources and MAP as its source.
     */
    fun openQrScanner() {
        router.navigate(
            QrScannerDestination(
                QrScannerInputData(
                    startTitle = resourceProvider.getString(ResourceIds.qrScannerTitle),
                    openedSource = QrScannerOpenedSource.MAP,
                ),
            ),
        )
    }

    /**
     * With controls enabled, the burger follows the customer state, the location button follows
     * the permission check and help is shown. With controls disabled, the burger is shown and the
     * ride-state observer takes over help and location. Both paths restart the vehicle filter.
     */
    fun updateMapControls(controlsEnabled: Boolean) {
        if (controlsEnabled) {
            // Set to false first, so the burger stays hidden until the customer state emits. An
            // error also falls back to false.
            isBurgerMenuButtonVisible = false
            customerStateProvider.observeCustomerState()
                .observeOn(schedulerProvider.mainThreadScheduler())
                .subscribe(
                    { isBurgerMenuButtonVisible = it },
                    { throwable ->
                        wt0.a.c("Failed to update map controls $throwable")
                        isBurgerMenuButtonVisible = false
                    }
                )
                .disposeOnPause()

            // Permissions are checked once per call, not observed. A later ride-state emission
            // from observeRideStateForRadar can overwrite this value.
            isLocationButtonVisible = resourceProvider.hasPermissions(requiredPermissions())
            isHelpButtonVisible = true
        } else {
            isBurgerMenuButtonVisible = true
            observeRideStateForRadar()
        }

        observeVehicleFilter()
    }

    /**
     * A qrScannerExpanded of true is recorded as VEHICLE_CARD_CLOSED and false as
     * VEHICLE_CARD_OPENED. The registration stage then decides the route: HasPaymentMethod opens
     * the scanner, PaymentMethodMissing opens the payment screen, and any other stage opens
     * incomplete registration.
     */
    fun openVehicleCard() {
        shopMapBannerContract.refresh()
        usageTracker.trackQrScannerOpened(
            if (qrScannerExpanded) {
                QrScannerOpenedSource.VEHICLE_CARD_CLOSED
            } else {
                QrScannerOpenedSource.VEHICLE_CARD_OPENED
            },
        )

        customerUseCase.getRegistrationStage()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeSingleKt { registrationStage ->
                when (registrationStage) {
                    CustomerUseCase.RegistrationStage.HasPaymentMethod -> openQrScanner()
                    CustomerUseCase.RegistrationStage.PaymentMethodMissing ->
                        router.navigate(PaymentMissingDestination())
                    else -> router.navigate(IncompleteRegistrationDestination())
                }
            }
            .disposeOnPause()
    }

    /**
     * take(1) reads only the current status. radarActiveVisible is set first, and the navigation
     * target is chosen from it. An error is only logged, and no navigation happens.
     */
    fun observeRadarOnce() {
        radarUseCase
            .observeRadarStatus()
            .take(1)
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribe(
                { status ->
                    radarActiveVisible = status is RadarStatus.RadarOn
                    if (radarActiveVisible) {
                        router.navigate(RadarActiveDestination)
                    } else {
                        router.navigate(RadarInactiveDestination)
                    }
                },
                { ErrorLogger(it) }
            )
            .disposeOnPause()
    }

    /**
     * A disabled radar hides both views at once, without subscribing to the ride state.
     */
    fun onRadarActivated() {
        if (radarContract.isRadarEnabled()) {
            checkRadarState()
        } else {
            hideRadarViews()
        }
    }

    /**
     * Radar is shown only with no ride. Any other ride state, or an error, hides both radar views.
     * Each ride state emission with NoRide restarts the radar status subscription.
     */
    fun checkRadarState() {
        // Disposing first means that repeated onRadarActivated calls leave only one ride-state
        // subscription alive.
        radarRideStateDisposable?.dispose()
        radarRideStateDisposable = rideUseCase.observeRideState()
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribe(
                {
                    // radarVisible is shown right away, while radarActiveVisible waits for the
                    // status stream started on the next line.
                    if (it == RideState.NoRide) {
                        radarVisible = true
                        observeRadarStatus()
                    } else {
                        hideRadarViews()
                    }
                },
                {
                    wt0.a.c("MapControlsViewModel $it")
                    hideRadarViews()
                }
            )
        radarRideStateDisposable?.disposeOnPause()
    }

    fun trackFeatureEntry() {
        actions.featureEntryAction.emitUnit()
        usageTracker.trackFeatureEntryClicked()
    }

    /**
     * The filter shows only when selection is enabled, there is no ride, and the route preview
     * header is hidden. switchMap drops the earlier inner header subscription when the ride state
     * emits again, so only the latest one updates mapFilterVisible.
     */
    fun observeVehicleFilter() {
        // observeSelectionEnabled is consumed with flatMapObservable. When it is disabled,
        // Observable.just(false) still feeds switchMap, so the header is observed and false is
        // emitted. Example: selection enabled, NoRide and header visible give false. The
        // subscription is not stored, so each caller adds another one until pause.
        vehicleFilterUseCase.observeSelectionEnabled()
            .flatMapObservable { vehicleFilterEnabled ->
                if (!vehicleFilterEnabled) Observable.just(false) else {
                    rideUseCase.observeRideState()
                        .map(NoRideCheck)
                }
            }
            .switchMap { isVehicleFilterEnabled ->
                mapHeaderWidgetContract.observe()
                    .map(HeaderHiddenFilter(isVehicleFilterEnabled))
            }
            .subscribeOn(schedulerProvider.computationScheduler())
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeKt { mapFilterVisible = it }
            .disposeOnPause()
    }

    /**
     * Disposed on destroy; each call from updateMapControls replaces the previous
     * subscription.
     */
    fun observeRideStateForRadar() {
        rideStateForRadarDisposable?.dispose()
        rideStateForRadarDisposable = rideUseCase.observeRideState()
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeKt { state ->
                val notGallaRo = state !is RideState.GallaRo
                isHelpButtonVisible = notGallaRo
                isLocationButtonVisible = notGallaRo
            }
        rideStateForRadarDisposable?.disposeOnDestroy()
    }

    // The map filter is shown only while the route preview header is hidden
    private class HeaderHiddenFilter(
        private val isVehicleFilterEnabled: Boolean,
    ) : (Boolean) -> Boolean {
        /**
         * Example: a true isVehicleFilterEnabled with the header hidden gives true. A false
         * isVehicleFilterEnabled gives false whatever the header does.
         */
        override fun invoke(isRoutePreviewHeaderVisible: Boolean): Boolean =
            isVehicleFilterEnabled && !isRoutePreviewHeaderVisible
    }

    /**
     * True only for NoRide. The result becomes the isVehicleFilterEnabled passed to
     * HeaderHiddenFilter.
     */
    private object NoRideCheck : (RideState) -> Boolean {
        override fun invoke(rideState: RideState) = rideState == RideState.NoRide
    }

    /**
     * Error handler for the customer-state subscription in onViewCreated.
     */
    private object ControlsErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            wt0.a.c("Failed to update map controls $p1")
        }
    }

    /**
     * Error handler for observeRadarOnce. It logs only and does not change visibility.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            timber.log.Timber.d(p1)
        }
    }

    interface ToggleStreams {
        val behaviorToggle: Relay<Boolean>
        val burgerToggle: Relay<Boolean>
        val qrToggle: Relay<Boolean>
        val locationToggle: Relay<Boolean>
        val helpToggle: Relay<Boolean>
        val mapFilterToggle: Relay<Boolean>
    }

    /**
     * behaviorToggle does not replay, so a subscriber added later misses earlier values. The
     * BehaviorRelays replay their latest value to new subscribers.
     */
    class ToggleSubjects : ToggleStreams {
        override val behaviorToggle: PublishRelay<Boolean> = PublishRelay.create()
        override val mapFilterToggle: BehaviorRelay<Boolean> = BehaviorRelay.create()
        override val helpToggle: BehaviorRelay<Boolean> = BehaviorRelay.create()
        override val locationToggle: BehaviorRelay<Boolean> = BehaviorRelay.create()
        override val burgerToggle: BehaviorRelay<Boolean> = BehaviorRelay.create()
        override val qrToggle: BehaviorRelay<Boolean> = BehaviorRelay.create()
    }


    interface ActionStreams {
        val secondaryAction: Relay<Unit>
        val featureEntryAction: Relay<Unit>
        val mapViewAction: Relay<Unit>
    }

    /**
     * Events are not replayed, so emissions made before a subscriber attaches are lost.
     */
    class ActionSubjects : ActionStreams {
        override val secondaryAction: PublishRelay<Unit> = PublishRelay.create()
        override val featureEntryAction: PublishRelay<Unit> = PublishRelay.create<Unit>()
        override val mapViewAction: PublishRelay<Unit> = PublishRelay.create<Unit>()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Controls show only when the ride is not GallaRo and behaviorToggle last emitted true.
        // Because behaviorToggle does not replay, it must emit after this subscription exists.
        Observables
            .combineLatest(rideUseCase.observeRideState(), toggles.behaviorToggle)
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeKt { (rideState, isOnboardingStarted) ->
                controlsVisible = rideState !is RideState.GallaRo && isOnboardingStarted
            }
            .disposeOnDestroy()

        // Both toggles must have emitted, since they are BehaviorRelays without an initial value,
        // before qrScannerExpanded changes from its default of true. Setting it fires
        // updateDalriTecVisibility through the bindable callback. No observeOn is applied, so it
        // runs on the thread the relays emit on.
        Observables
            .combineLatest(
                toggles.mapFilterToggle,
                toggles.locationToggle,
            )
            .subscribeKt { (isOnboardingFlow, isVerificationFlow) ->
                qrScannerExpanded = isOnboardingFlow.not() && isVerificationFlow.not()
            }
            .disposeOnDestroy()

        // Only true customer-state emissions pass BooleanIdentity. Each one recomputes DalriTec
        // visibility and starts another vehicle filter subscription that lives until pause.
        customerStateProvider
            .observeCustomerState()
            .observeOn(schedulerProvider.mainThreadScheduler())
            .filter(BooleanIdentity)
            .subscribe(
                {
                    updateDalriTecVisibility()
                    observeVehicleFilter()
                },
                ControlsErrorLogger,
            ).disposeOnDestroy()

        // Help and location begin following the ride state as soon as the view is created.
        observeRideStateForRadar()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Restarted on each resume so the filter keeps updating after pause.
        observeVehicleFilter()

        // A failed registration lookup is treated as missing registration
        val isTrustedToRide = customerUseCase.getRegistrationStage()
            .onErrorReturnItem(CustomerUseCase.RegistrationStage.RegistrationMissing)
            .toObservable()

        // All seven sources must emit before anything comes out, and the registration Single emits
        // once. The lambda names bind helpToggle to onboardingStarted, burgerToggle to
        // isVerificationStarted and qrToggle to isVerificationCompleted. Example: profile complete
        // and ID not rejected, helpToggle false, NoRide, burgerToggle false and qrToggle false
        // give true.
        Observables
            .combineLatest(
                isTrustedToRide,
                toggles.helpToggle,
                rideUseCase.observeRideState(),
                toggles.burgerToggle,
                toggles.qrToggle,
                onboardingContract.observeProfileComplete(),
                onboardingContract.observeIdRejected(),
            ) { customer, onboardingStarted, state, isVerificationStarted, isVerificationCompleted, profileIsComplete, isIdRejected ->

                val registrationCondition =
                    if (profileIsComplete) {
                        !isIdRejected
                    } else {
                        // The feature flag is read again on each combined emission rather than
                        // once.
                        if (featureFlagUseCase.isEnabled(MissingPaymentMapCardFeature)) {
                            customer.isRegistrationCompletedWithPaymentMethod
                        } else {
                            customer.isRegistrationCompleted
                        }
                    }

                registrationCondition &&
                    !onboardingStarted &&
                    state == RideState.NoRide &&
                    !isVerificationStarted &&
                    !isVerificationCompleted
            }
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeKt {
                // Only a true result starts the radar check. A false result hides the QR scanner
                // and leaves the radar views as they are.
                if (it) {
                    onRadarActivated()
                }
                qrScannerVisible = it
            }
            .disposeOnPause()

        // The badge shows if any of four sources is true. wasShown, unread messages and the
        // unviewed card count are read only when one of the two badge streams emits, so a change
        // in them alone does not update the badge.
        Observables.combineLatest(
            hamburgerMenuNewBadgeIndicatorUseCase.observeBadgeVisible(),
            pririNixContract.observeNewBadgeVisible(),
        )
            .observeOn(schedulerProvider.mainThreadScheduler())
            .subscribeKt { (isBadgeVisible, isShopBadgeVisible) ->
                showNewBadgeIndicator = isBadgeVisible || (isShopBadgeVisible && !pririNixFirstTimeUseCase.wasShown()) ||
                    intercomHelper.hasUnreadMessages() || brazeWrapper.getUnviewedCount() > 0
            }
            .disposeOnPause()
    }

    /**
     * Passes a value through unchanged, so when used as a filter it lets only true emissions
     * through.
     */
    private object BooleanIdentity : (Boolean) -> Boolean {
        override fun invoke(p1: Boolean) = p1
    }

}
