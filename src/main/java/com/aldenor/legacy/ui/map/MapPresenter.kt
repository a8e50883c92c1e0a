/*
 * Runs the map screen: it turns vehicle lists, vehicle selection, location, ride state, parking,
 * connectivity and QR scan streams into relays on outputs, takes view events from inputs, and
 * navigates through router. Two feature flags pick the path. VehicleBffFeature picks where the
 * vehicle list comes from: vehicleBffContract, or vehicleFetchUseCase feeding vehiclesRelay.
 * RefactoredVehicleSelectionFeature picks how selection works: vehicleSelectionContract, or the
 * local relays fed into vehicleSelectionUseCase. onViewCreated sets up subscriptions handed to
 * disposeOnDestroy, while onViewResumed calls subscribeAll, whose subscriptions go to
 * disposeOnPause and are rebuilt on every resume. selectedVehicleRelay holds the current
 * selection; every write goes through setSelectedVehicle.
 */
package com.aldenor.legacy.ui.map

import abtesting.AbTestingWrapper
import account.Customer
import galvaren.GalvaRenInfo
import app.option.None
import com.gojuno.koptional.Optional
import app.option.Some
import com.gojuno.koptional.toOptional
import com.google.android.gms.common.api.ResolvableApiException
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.legacy.datasource.RideHistoryDataSource
import com.aldenor.legacy.model.GalvaRenInfoScreen
import com.aldenor.parking.ParkingComponent
import com.aldenor.parking.ParkingContract
import com.aldenor.parkingrecognition.ParkingRecognitionResult
import com.aldenor.payment.contract.model.PaymentMethodPreselection
import com.aldenor.payment.contract.model.PaymentUserSource
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.MapVisibleRegion
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.StartRideErrorWrapper
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.VehicleSelectionByCode
import com.aldenor.shell.model.VehicleSelectionType
import com.aldenor.shell.network.api.dto.ApiError
import customer.CustomerUseCase
import torretix.TorreTix
import com.aldenor.app.BR
import documents.ScopedDestination
import document.verification.DocumentVerificationStartConfig
import app.flags3.BooleanFlagSource
import dui.DuiDestination
import app.errors.ApiErrorCode
import experiments.mapExperiments
import extensions.asObservable
import extensions.isNetworkError
import extensions.logWarning
import extensions.retryOnError
import extensions.subscribeSafely
import featureflags.FeatureFlagUseCase
import app.featureflags2.BerlinSidewalkNoticeFeature
import features.Icons
import app.featureflags2.GallaRoHeaderFeature
import app.featureflags2.MapzillaFeature
import app.featureflags2.RefactoredVehicleSelectionFeature
import app.featureflags2.VehicleBffFeature
import helmet.HelmetViewModel
import home.HomeDestination
import app.howto.destination.HowToRideBottomSheetDestination
import idling.IdlingResource
import app.idling.IdlingResourceManager
import internaltools.InternalToolsUseCase
import app.ride.nav.RideNavigator
import invoices.UnpaidInvoiceSource
import invoices.UnpaidInvoicesDestination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.ofType
import lifecycle.AppLifecycleObserver
import app.location.UserLocationRepository
import logging.Logger
import parkingzone.EventListener
import mapactions.MapAction
import quaravan.DisplayScalingReporter
import quaravan.VehicleCodeListener
import mapinteraction.MapInteractionRepository
import menu.MenuDestination
import app.navigation5.NavigationController
import notification.NotificationIcon
import onboarding.OnboardingContract
import payment.PaymentDestination
import performance.AppLoadingTimeTracker
import performance.DisplayInfo
import com.aldenor.parkingrecognition.ParkingRecognitionContract
import app.resources2.ResourceProvider
import presentation.bindable
import presentation.trigger
import qrscanner.QrScannerContract
import radar.RadarReservationViewModel
import resources.Strings
import ride.RideUseCase
import app.schedulers.SchedulerProvider
import selection.SelectedVehicleRepository
import startride.StartRideContract
import startride.StartRideUseCase
import app.analytics.NearestVehicleTracking
import app.ride.GalvaRenManager
import app.ride.CitySupportedUseCase
import app.ride.ConnectivityStatusAlertUseCase
import app.ride.DistanceCalculationUseCase
import app.ride.EntryPointExperiment
import app.ride.ScooterSurveyEligibility
import app.ride.VehicleSelectionCoordinator
import app.filter.VehicleTypeFilterRepository
import app.vehiclemap.MapEventListener
import app.vehiclemap.SelectionController
import app.vehiclemap.VehicleQuery
import app.vehiclemap.VehicleSession
import app.ui.ErrorViewModel
import web.Site
import web.SiteDestination
import zone.ZoneRepository

/**
 * Presenter for the map view, and also the VehicleCodeListener that receives vehicle codes through
 * onVehicleCodeSelected. The class keeps no lifecycle state of its own beyond the relays below;
 * work is split between onViewCreated and onViewResumed.
 */
class MapPresenter(
    private val rideUseCase: RideUseCase,
    private val customerUseCase: CustomerUseCase,
    private val locationUseCase: UserLocationRepository,
    private val historyDataSource: RideHistoryDataSource,
    private val vehicleFetchUseCase: VehicleQuery,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val vehicleSelectionUseCase: VehicleSelectionCoordinator,
    private val distanceCalculationUseCase: DistanceCalculationUseCase,
    private val appLifecycleObserver: AppLifecycleObserver,
    private val nearestVehicleTracker: NearestVehicleTracking,
    private val parkingContract: ParkingContract,
    private val zoneConfigProvider: ZoneRepository,
    private val riderSafetyPopupUseCase: ScooterSurveyEligibility,
    private val galvaRenUseCase: GalvaRenManager,
    private val internalToolsUseCase: InternalToolsUseCase,
    private val abTestingWrapper: AbTestingWrapper,
    private val mapPerformanceTracker: AppLoadingTimeTracker,
    private val appLoadingTimeTracker: DisplayInfo,
    private val vehicleFetchTracker: MapEventListener,
    private val appFirstEntryPointUseCase: EntryPointExperiment,
    private val connectivityStatusAlertUseCase: ConnectivityStatusAlertUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val mapRouter: MapRouter,
    private val mapInteractionRepository: MapInteractionRepository,
    private val tierIdlingResourceManager: IdlingResourceManager,
    private val parkingTutorialContract: ParkingComponent,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val citySupportedUseCase: CitySupportedUseCase,
    private val vehicleBffContract: VehicleSession,
    private val vehicleSelectionContract: SelectionController,
    private val mapUserTraitManager: DisplayScalingReporter,
    private val qrScannerContract: QrScannerContract,
    private val mapActionsContract: EventListener,
    private val onboardingContract: OnboardingContract,
    private val router: NavigationController,
    private val duiContract: BooleanFlagSource,
    private val preselectionContract: ParkingRecognitionContract,
    private val unpaidInvoiceTrackerContract: RideNavigator,
    private val helmetViewModel: HelmetViewModel,
    private val radarReservationViewModel: RadarReservationViewModel,
    private val selectedVehicleRepository: SelectedVehicleRepository,
    private val startRideUseCase: StartRideUseCase,
    private val startRideContract: StartRideContract,
) : ErrorViewModel(resourceProvider), VehicleCodeListener {
    // Legacy-path map taps, fed by observeMapActions and read by
    // vehicleSelectionUseCase.observeSelection. Being a BehaviorRelay, it replays its latest
    // action when observeSelection is subscribed again on the next resume. That is why
    // clearSelectedVehicle pushes a VehicleSelection built with no arguments: the value replayed
    // afterwards is no longer the old tap.
    private val vehicleSelectedRelay: BehaviorRelay<MapAction.VehicleSelection> = BehaviorRelay.create()
    // Legacy-path selections by vehicle code, written only by onVehicleCodeSelected. It is
    // declared as Relay but built as a BehaviorRelay, so the last code is replayed to a new
    // observeSelection subscription.
    private val vehicleSelectionByCodeRelay: Relay<VehicleSelectionByCode> = BehaviorRelay.create()
    // Legacy-path manual selections written by selectVehicle. It starts as None and is not reset
    // by clearSelectedVehicle, so it keeps its last value.
    private val manualSelectionRelay = BehaviorRelay.createDefault<Optional<SelectedVehicle>>(None)
    // The current selection, published as outputs.selectedVehicle. It starts as None, so readers
    // always get a value, and it is written only through setSelectedVehicle.
    private val selectedVehicleRelay = BehaviorRelay.createDefault<Optional<SelectedVehicle>>(None)
    // Legacy vehicle list. It starts empty, so observeNearestVehicles' firstOrError always gets a
    // list at once: an empty one if no fetch has finished yet. observeSelection may also replace
    // it through its setter callback.
    private val vehiclesRelay = BehaviorRelay.createDefault<List<Vehicle>>(emptyList())
    // Connectivity banner state. None means no banner; observeConnectivity is the only writer.
    private val notificationRelay = BehaviorRelay.createDefault<Optional<NotificationUiModel>>(None)

    // View-facing streams. The relays built here are owned by this presenter. helmetRequired,
    // rideActions, reservedVehicle and startRideErrors are taken from helmetViewModel and
    // radarReservationViewModel, so their values come from those view models. Members marked
    // private are not part of Outputs and cannot be reached through the outputs property.
    val outputs: Outputs = object : Outputs {
        override val selectedVehicle = selectedVehicleRelay
        // locationUpdates() is called once, when the presenter is constructed.
        private val userLocation: Observable<UserLocation> = locationUseCase.locationUpdates()
        override val customer = PublishRelay.create<Customer>()
        override val infoBubbleEvents = PublishRelay.create<InfoBubbleNotificationEvent>()
        // Has no default, so a subscriber gets nothing until observeSelectedVehicleDistance
        // accepts its first real distance.
        override val selectedVehicleDistance = BehaviorRelay.create<Int>()
        override val showRiderSafetyPopup = PublishRelay.create<Unit>()
        override val locationResolution = PublishRelay.create<ResolvableApiException>()
        override val galvaRenInfo = PublishRelay.create<GalvaRenInfo>()
        private val vehicles = vehiclesRelay
        private val parkingConfigs = BehaviorRelay.createDefault<List<ParkingConfig>>(emptyList())
        override val notification = notificationRelay
        // A BehaviorRelay, so the last Finished result from mapRouter is replayed to a view that
        // subscribes later.
        override val mapRouterResult = BehaviorRelay.create<Boolean>()
        override val parkingRecognitionResult = BehaviorRelay.create<ParkingRecognitionResult>()
        override val shouldShowNewActivationFlow = BehaviorRelay.create<Boolean>()
        override val showNewActivationFlow = BehaviorRelay.create<Unit>()
        override val helmetRequired: Relay<Boolean> = helmetViewModel.helmetRequired()
        override val rideActions: Relay<RideActionEvent> = radarReservationViewModel.rideActions()
        override val reservedVehicle: Relay<Vehicle> = radarReservationViewModel.reservedVehicle()
        override val startRideErrors: Relay<StartRideErrorWrapper<ElvoZoError>> =
            radarReservationViewModel.startRideErrors()
    }

    // The view pushes map state and gestures into these relays. zoomLevel starts at 15.5 and
    // isMapVisible at true, so fetchVehicles gets both values from the start. visibleRegion has no
    // default, so no region is seen until the view sends one.
    val inputs: Inputs = object : Inputs {
        override val zoomLevel: BehaviorRelay<Float> = BehaviorRelay.createDefault(15.5f)
        override val visibleRegion: BehaviorRelay<MapVisibleRegion> = BehaviorRelay.create()
        override val isMapVisible: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
        // Each int is passed to showErrorMessage by observeErrorMessages.
        override val errorMessages: PublishRelay<Int> = PublishRelay.create()
        override val refreshTrigger: PublishRelay<Unit> = PublishRelay.create()
        override val mapClicks: PublishRelay<Unit> = PublishRelay.create()
    }

    // The four properties below use bindable with an id from BR, so their values are set through
    // that delegate. updateParkingWarning writes the three banner fields.
    var isParkingWarningBannerVisible: Boolean by bindable(false, BR.parkingWarningBannerVisible)

    var parkingWarningBannerText: String by bindable("", BR.parkingWarningBannerText)

    // The default matches the icon resolveBannerIcon gives for a restricted city.
    var parkingWarningBannerIcon: Int by bindable(Icons.parkingWarning, BR.parkingWarningBannerIcon)

    // Read again from internalToolsUseCase on every onViewResumed.
    var isMapDebugInfoEnabled: Boolean by bindable(false, BR.isMapDebugInfoEnabled)

    // Flags are read on every call and never cached. If a flag changes between a resume and a
    // later call, selectVehicle or onVehicleCodeSelected can take a different path from the one
    // subscribeAll set up.
    fun isStartElvoZoEnabled(): Boolean = featureFlagUseCase.isEnabled(MapzillaFeature)

    // When true, selection goes through vehicleSelectionContract. When false, it goes through the
    // three local selection relays and vehicleSelectionUseCase.
    private fun isNewElvoZoEnabled(): Boolean = featureFlagUseCase.isEnabled(RefactoredVehicleSelectionFeature)

    // When true, getVehicles reads vehicleBffContract, and observeVehicleList and
    // observeNearestVehicles subscribe to nothing.
    fun isSelectionFlowEnabled(): Boolean = featureFlagUseCase.isEnabled(VehicleBffFeature)

    fun isFirstEntryPoint(): Boolean = appFirstEntryPointUseCase.isMapVariant()

    fun closeMap() {
        router.navigateUp()
    }

    // Navigates up first, then to HomeDestination.
    fun openHomeScreen() {
        closeMap()
        router.navigateTo(HomeDestination)
    }

    // Navigation comes first, then the open event is tracked with the StartRide source.
    fun openUnpaidInvoices() {
        router.navigateTo(UnpaidInvoicesDestination)
        unpaidInvoiceTrackerContract.trackOpened(UnpaidInvoiceSource.StartRide)
    }

    fun openSite(siteToOpen: Site) {
        router.navigateTo(SiteDestination(siteToOpen))
    }

    fun openMenu() {
        router.navigateTo(MenuDestination)
    }

    fun refreshConnectivity() {
        connectivityStatusAlertUseCase.refresh()
    }

    fun stopLoadingTimer() {
        appLoadingTimeTracker.stop()
    }

    // Sends the same count to both trackers; called from observeVehicleList after each fetched
    // list.
    private fun reportVehicleCount(vehicleCount: Int) {
        mapPerformanceTracker.record(vehicleCount)
        vehicleFetchTracker.onVehicleCount(vehicleCount)
    }

    fun reportVehicleSource() {
        // The label depends on VehicleBffFeature at the moment of the call.
        vehicleFetchTracker.trackVehicleSource(if (isSelectionFlowEnabled()) "BFF" else "LEGACY")
    }

    fun recordLoadingTime(loadingTime: Long) {
        appLoadingTimeTracker.record(loadingTime)
    }

    fun startMapPerformance() {
        mapPerformanceTracker.start()
    }

    fun stopMapPerformance() {
        mapPerformanceTracker.stop()
    }

    // Always opens document verification under the "MapFragmentScope" scope, with SCOOTER as
    // vehicle type and false as the third config value, whatever the current selection is.
    fun openDocument(documentType: DocumentType) {
        router.navigateTo(
            ScopedDestination(
                "MapFragmentScope",
                DocumentVerificationStartConfig(documentType, Vehicle.Type.SCOOTER, false)
            )
        )
    }

    fun openTorreTix(vehicleCode: Int, torreTixEntryPoint: IssueReportEntryPoint) {
        router.navigateTo(TorreTix(vehicleCode, torreTixEntryPoint))
    }

    // With no arguments, this opens payment with the DEFAULT source and no preselected method.
    fun openPayment(
        userSource: PaymentUserSource = PaymentUserSource.DEFAULT,
        paymentMethodPreselection: PaymentMethodPreselection = PaymentMethodPreselection.NONE
    ) {
        router.navigateTo(PaymentDestination(userSource, paymentMethodPreselection))
    }

    fun openHowToMode(modeType: HowToModeType, vehicle: Vehicle?, isFromStandby: Boolean) {
        router.navigateTo(
            HowToRideBottomSheetDestination(
                modeType = modeType,
                vehicle = vehicle,
                isFromStandby = isFromStandby
            )
        )
    }

    fun dismissHelmetInfo() {
        helmetViewModel.dismiss()
    }

    // The relay starts as None, and a missing value also falls back to None, so callers can match
    // on Some and None only.
    private fun getSelectedVehicle(): Optional<SelectedVehicle> = selectedVehicleRelay.value ?: None

    // Chooses the list by VehicleBffFeature on each call. observeSelection gets this as a lambda,
    // so it sees the source that is current when it asks.
    private fun getVehicles(): List<Vehicle> =
        if (isSelectionFlowEnabled()) {
            vehicleBffContract.currentVehicles()
        } else {
            vehiclesRelay.value ?: emptyList()
        }

    // The VehicleSelection event is sent to mapActionsContract on both paths, before the selection
    // itself is applied.
    fun selectVehicle(selectedVehicle: SelectedVehicle) {
        mapActionsContract.toEvent(MapAction.VehicleSelection(selectedVehicle.vehicleId, selectedVehicle.vehicleCode))
        if (isNewElvoZoEnabled()) {
            vehicleSelectionContract.selectVehicle(selectedVehicle)
        } else {
            manualSelectionRelay.accept(selectedVehicle.toOptional())
        }
    }

    // Only VehicleSelection actions pass, and they are delivered on the main scheduler.
    fun getMapActions(): Observable<MapAction.VehicleSelection> =
        mapInteractionRepository.actions()
            .ofType<MapAction.VehicleSelection>()
            .observeOn(schedulerProvider.main())

    // Touches only selectedVehicleRelay and vehicleSelectedRelay: subscribers see None first, then
    // the legacy relay gets an empty action. manualSelectionRelay, vehicleSelectionByCodeRelay and
    // vehicleSelectionContract are not told.
    fun clearSelectedVehicle() {
        setSelectedVehicle(None)
        vehicleSelectedRelay.accept(MapAction.VehicleSelection())
    }

    /** Clears the selection if one exists; returns whether the back press was consumed. */
    fun handleBackPressed(): Boolean {
        return if (getSelectedVehicle() is Some) {
            clearSelectedVehicle()
            true
        } else {
            false
        }
    }

    // Both branches emit exactly one Unit, so the flatMap in observeQrScans stays alive. With
    // start ride enabled, the Unit follows completion of startRide. An error from startRide
    // reaches the error handler in observeQrScans, which ends that subscription. Otherwise the
    // code is selected synchronously through onVehicleCodeSelected.
    private fun handleQrSuccess(qrScannerResult: QrScannerResult.Success): Observable<Unit> {
        return if (startRideContract.isStartRideEnabled()) {
            startRideUseCase.startRide(qrScannerResult).andThen(Observable.just(Unit))
        } else {
            onVehicleCodeSelected(qrScannerResult.vehicle.code, qrScannerResult.isTwoStepsStartRide)
            Observable.just(Unit)
        }
    }

    // Only scans opened from MAP or IN_APP_NAVIGATION count. Scans from any other source are
    // ignored by observeQrScans.
    private fun QrScannerResult.isQrFromMap(): Boolean =
        qrScannerOpenedSource == QrScannerOpenedSource.MAP ||
                qrScannerOpenedSource == QrScannerOpenedSource.IN_APP_NAVIGATION

    // On the new path, autoStartRide is not used: the call always passes QR as type and a fixed
    // true. On the legacy path, both values are wrapped in VehicleSelectionByCode for
    // observeSelection.
    override fun onVehicleCodeSelected(vehicleCode: Int, autoStartRide: Boolean) {
        if (isNewElvoZoEnabled()) {
            vehicleSelectionContract.selectVehicle(vehicleCode, VehicleSelectionType.QR, true)
        } else {
            vehicleSelectionByCodeRelay.accept(
                VehicleSelectionByCode(
                    vehicleCode,
                    autoStartRide
                )
            )
        }
    }

    // The only writer of selectedVehicleRelay. outputs.selectedVehicle, selectedVehicleRepository
    // and distance tracking all follow from it.
    private fun setSelectedVehicle(optional: Optional<SelectedVehicle>) {
        selectedVehicleRelay.accept(optional)
    }

    // Disposes the current foregroundDisposables, installs a fresh CompositeDisposable, then runs
    // subscribeAll again.
    fun resetForegroundSubscriptions() {
        foregroundDisposables.dispose()
        foregroundDisposables = CompositeDisposable()
        subscribeAll()
    }

    // Called on every resume and by resetForegroundSubscriptions. Each call starts new
    // subscriptions handed to disposeOnPause. refreshRideState and observeNearestVehicles run
    // one-shot work each time. observeConnectivity and observeUserLocation are not part of this
    // set.
    fun subscribeAll() {
        observeCustomer()
        observeVehicleList()
        observeSelectedVehicle()
        observeSelectedVehicleDistance()
        refreshRideState()
        observeParkingRestrictions()
        observeGalvaRen()
        observeNearestVehicles()
        observeRiderSafetyPopup()
        observeErrorMessages()
        observeMapEvents()
    }

    // Everything set up here goes to disposeOnDestroy, so it lives through pauses. The DUI
    // destination opens only for a true from shouldShow.
    override fun onViewCreated() {
        super.onViewCreated()
        disposeOnDestroy(duiContract.shouldShow().subscribeSafely { shouldShow ->
            if (shouldShow) {
                router.navigateTo(DuiDestination)
            }
        })
        abTestingWrapper.activate(mapExperiments())
        mapUserTraitManager.reportTraits()
        // On returning to the foreground, drop a selection that is no longer valid
        val staleSelections = appLifecycleObserver.foregroundEvents()
            .withLatestFrom(
                outputs.selectedVehicle,
                BiFunction { _: Unit, selectedVehicle: Optional<SelectedVehicle> -> selectedVehicle }
            )
            .ofType<Some<SelectedVehicle>>()
            .flatMap { rideUseCase.hasActiveReservation() }
            .filter { !it }
            .observeOn(schedulerProvider.main())
        // selectedVehicle always has a value (it starts as None), so withLatestFrom never drops a
        // foreground event. For example, with Some(vehicle) on foreground and hasActiveReservation
        // emitting false, the selection is cleared. With true, or with None selected, nothing
        // happens.
        disposeOnDestroy(staleSelections.subscribeSafely { clearSelectedVehicle() })
        // On error, false is pushed, so the view still gets an answer instead of waiting.
        val activationFlow = onboardingContract.shouldShowNewActivationFlow()
            .observeOn(schedulerProvider.main())
            .subscribe({ shouldShow ->
                outputs.shouldShowNewActivationFlow.accept(shouldShow)
            }, { error ->
                outputs.shouldShowNewActivationFlow.accept(false)
                Logger.error("Failed to fetch shouldShowNewActivationFlow.", error)
            })
        disposeOnDestroy(activationFlow)
        // On success, the view is triggered through showNewActivationFlow. On error, only a log is
        // written and the view receives nothing.
        val activationFlowEnabled = onboardingContract.isNewActivationFlowEnabled()
            .observeOn(schedulerProvider.main())
            .subscribe({
                outputs.showNewActivationFlow.accept(Unit)
            }, { error ->
                Logger.error("Failed to fetch isNewActivationFlowEnabled.", error)
            })
        disposeOnDestroy(activationFlowEnabled)
        // QR results and excluded-vehicle requests are handled until destroy, including while the
        // screen is paused.
        observeQrScans()
        observeExcludedVehicles()
        // Mirrors every selection change into selectedVehicleRepository, starting with the current
        // value that the BehaviorRelay replays on subscription.
        disposeOnDestroy(outputs.selectedVehicle.subscribeSafely { selectedVehicle ->
            selectedVehicleRepository.update(selectedVehicle)
        })
    }

    // subscribeAll runs before the refresh calls below, so the streams it subscribes to are
    // already listened to when the refreshes start.
    override fun onViewResumed() {
        super.onViewResumed()
        subscribeAll()
        historyDataSource.setNeedsRefresh(false)
        zoneConfigProvider.refresh()
        // Picks up a debug setting changed while the screen was away.
        isMapDebugInfoEnabled = internalToolsUseCase.isMapDebugInfoEnabled()
        // Subscribed here rather than in subscribeAll, so resetForegroundSubscriptions does not
        // create it again.
        observeConnectivity()
        onboardingContract.refresh()
        helmetViewModel.refresh()
        radarReservationViewModel.refresh()
    }

    fun onLocationPermissionChanged(hasPermission: Boolean) {
        // A false value does nothing; any location request already running stays until pause.
        if (hasPermission) {
            observeUserLocation()
        }
    }

    // The success value is ignored. A ResolvableApiException is handed to the view through
    // locationResolution. A SecurityException is only logged as a warning, and any other error is
    // reported.
    fun observeUserLocation() {
        val disposable = locationUseCase.requestLocation()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe({ }, { error ->
                when (error) {
                    is ResolvableApiException -> outputs.locationResolution.accept(error)
                    is SecurityException -> error.logWarning("Missing permissions, handled in a different place.")
                    else -> Logger.report(error)
                }
            })
        disposeOnPause(disposable)
    }

    // Consumes the auto-start flag once. For example, Some(vehicle with autoStartRide = true) is
    // replaced by a copy with false. With None, or with the flag already false, nothing is
    // emitted.
    fun autoStartRide() {
        val selectedVehicle = getSelectedVehicle()
        if (selectedVehicle is Some) {
            val vehicle = selectedVehicle.value
            if (vehicle.autoStartRide) {
                setSelectedVehicle(vehicle.copy(autoStartRide = false).toOptional())
            }
        }
    }

    fun observeCustomer() {
        val customer = customerUseCase.getCustomer().observeOn(schedulerProvider.main())
        // Each customer value is forwarded on the main scheduler to outputs.customer, a
        // PublishRelay that gives late subscribers nothing.
        disposeOnPause(customer.subscribeSafely { outputs.customer.accept(it) })
    }

    fun refreshCustomer() {
        // Errors are only reported; nothing is emitted to the view from here.
        val disposable = customerUseCase.refreshCustomer()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe({ }, { error -> Logger.report(error) })
        disposeOnPause(disposable)
    }

    fun observeVehicleList() {
        // Legacy source only. With VehicleBffFeature on, nothing fills vehiclesRelay from here.
        if (!isSelectionFlowEnabled()) {
            // The four input relays are handed over as they are, so later view updates to them
            // reach fetchVehicles. Each fetched list is passed on only after preselectTypes for
            // SCOOTER completes.
            val vehicleUpdates = vehicleFetchUseCase.fetchVehicles(
                inputs.refreshTrigger,
                inputs.isMapVisible,
                inputs.visibleRegion,
                inputs.zoomLevel
            ).flatMap { vehicles ->
                preselectionContract.preselectTypes(listOf(Vehicle.Type.SCOOTER))
                    .andThen(Observable.just(vehicles))
            }
            // For example, a list of 12 vehicles is stored in vehiclesRelay, marks the
            // vehicle-list idling resource idle, and reports 12 to both trackers.
            disposeOnPause(vehicleUpdates.subscribeSafely { list ->
                vehiclesRelay.accept(list)
                tierIdlingResourceManager.setIdle(IdlingResource.GetVehiclesListRequest)
                reportVehicleCount(list.size)
            })
        }
    }

    // The selection source depends on RefactoredVehicleSelectionFeature. Map actions, map clicks,
    // type-filter changes and ride starts are wired on both paths. Map clicks, type-filter changes
    // and ride starts each clear the selection.
    fun observeSelectedVehicle() {
        if (isNewElvoZoEnabled()) {
            val selections = vehicleSelectionContract.selectedVehicle().observeOn(schedulerProvider.main())
            disposeOnPause(selections.subscribeSafely { selectedVehicle -> setSelectedVehicle(selectedVehicle) })
        } else {
            // The legacy coordinator gets the three selection relays, a getter for the current
            // vehicle list, and a callback that writes vehiclesRelay.
            val selections = vehicleSelectionUseCase.observeSelection(
                vehicleSelectedRelay,
                vehicleSelectionByCodeRelay,
                manualSelectionRelay,
                { getVehicles() },
                { vehicles -> vehiclesRelay.accept(vehicles) }
            ).observeOn(schedulerProvider.main())
            disposeOnPause(selections.subscribeSafely { vehicle -> setSelectedVehicle(vehicle.toOptional()) })
        }
        observeMapActions()
        disposeOnPause(inputs.mapClicks.subscribeSafely { clearSelectedVehicle() })
        // The lambda reads the current selection, or null, each time typeFilterChanges asks for
        // it.
        val typeChanges = vehicleSelectionUseCase.typeFilterChanges(inputs.refreshTrigger) {
            getSelectedVehicle().toNullable()
        }.observeOn(schedulerProvider.main())
        disposeOnPause(typeChanges.subscribeSafely { clearSelectedVehicle() })
        val rideStarts = rideUseCase.rideEvents()
            .ofType<RideUseCase.RideEvent.RideStarted>()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
        disposeOnPause(rideStarts.subscribeSafely { clearSelectedVehicle() })
    }

    // A non-null action selects by vehicleId with type Manual and false on the new path. On the
    // legacy path it goes into vehicleSelectedRelay.
    fun observeMapActions() {
        disposeOnPause(getMapActions().subscribeSafely { action ->
            if (action != null) {
                if (isNewElvoZoEnabled()) {
                    vehicleSelectionContract.selectVehicle(action.vehicleId, VehicleSelectionType.Manual, false)
                } else {
                    vehicleSelectedRelay.accept(action)
                }
            }
        })
    }

    // Pairs come from distanceCalculationUseCase with the distance as second. For example,
    // (vehicle, 240) pushes 240. (vehicle, -1) is skipped, so the relay keeps its previous
    // distance.
    fun observeSelectedVehicleDistance() {
        val distances = distanceCalculationUseCase.distanceToSelectedVehicle(outputs.selectedVehicle)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
        disposeOnPause(distances.subscribeSafely { vehicleWithDistance ->
            val distance = vehicleWithDistance.second
            // -1 means no distance is available
            if (distance != -1) {
                outputs.selectedVehicleDistance.accept(distance)
            }
        })
    }

    // The retry predicate is true only for an ApiError that is not a network error and whose code
    // differs from AuthenticationError's code. A network error or an authentication error
    // therefore goes straight to the warning log. There is no observeOn, so the callbacks run on
    // whatever scheduler refreshRideState delivers on.
    fun refreshRideState() {
        val disposable = rideUseCase.refreshRideState()
            .retryOnError(shouldRetry = { error ->
                !error.isNetworkError() && error is ApiError &&
                        error.code != ApiErrorCode.AuthenticationError.code
            })
            .subscribe({
                tierIdlingResourceManager.setIdle(IdlingResource.RideUpdated)
            }, { error ->
                error.logWarning("Force-fetching ride state at a best-effort approach")
            })
        disposeOnPause(disposable)
    }

    fun observeParkingRestrictions() {
        // With GallaRoHeaderFeature on, the banner is never updated here and keeps its current
        // values, which start hidden.
        if (!featureFlagUseCase.isEnabled(GallaRoHeaderFeature)) {
            val disposable = parkingContract.isRestrictedParkingCity()
                .observeOn(schedulerProvider.main())
                .subscribe({ isRestrictedParkingCity ->
                    updateParkingWarning(isRestrictedParkingCity)
                }, { error ->
                    if (!error.isNetworkError()) {
                        Logger.report(error)
                    }
                })
            disposeOnPause(disposable)
        }
        // Forwarded whether or not the banner flag is on.
        disposeOnPause(locationUseCase.lastLocation().subscribeSafely { location ->
            parkingContract.updateLocation(location)
        })
    }

    // Visible if either input is true. For example, restricted = false with the sidewalk flag on
    // shows the sidewalk icon and text. With both false, the banner is hidden, but the restricted
    // icon and text are still set.
    private fun updateParkingWarning(isRestrictedParkingCity: Boolean) {
        val isBerlinSidewalkNoticeEnabled = featureFlagUseCase.isEnabled(BerlinSidewalkNoticeFeature)
        isParkingWarningBannerVisible = isRestrictedParkingCity || isBerlinSidewalkNoticeEnabled
        parkingWarningBannerIcon = resolveBannerIcon(isRestrictedParkingCity, isBerlinSidewalkNoticeEnabled)
        parkingWarningBannerText = resolveBannerText(isRestrictedParkingCity, isBerlinSidewalkNoticeEnabled)
    }

    // distinctUntilChanged followed by filter passes only a change to true, so a run of true
    // values starts at most one lookup. With no selection, or an unsupported vehicle type, false
    // is emitted instead; it fails the GalvaRenInfoScreen check and shows nothing.
    fun observeGalvaRen() {
        val infoScreens = rideUseCase.isGallaRo()
            .distinctUntilChanged()
            .filter { it }
            .withLatestFrom(
                outputs.selectedVehicle,
                BiFunction { _: Boolean, selectedVehicle: Optional<SelectedVehicle> -> selectedVehicle }
            )
            .flatMap<Any> { optional ->
                if (optional is Some && galvaRenUseCase.isSupported(optional.value.vehicle.type)) {
                    galvaRenUseCase.getInfoScreen().toObservable()
                } else {
                    Observable.just(false)
                }
            }
            .observeOn(schedulerProvider.main())
        // shouldShowInfoScreen is passed for both of the last two GalvaRenInfo arguments.
        val disposable = infoScreens.subscribe({ result ->
            if (result is GalvaRenInfoScreen) {
                outputs.galvaRenInfo.accept(
                    GalvaRenInfo(
                        result.speedLimitText,
                        result.infoScreenDefaultValue,
                        result.shouldShowInfoScreen,
                        result.shouldShowInfoScreen
                    )
                )
            }
        }, { error ->
            Logger.error("Failed to fetch Beginner Mode info screen.", error)
        })
        disposeOnPause(disposable)
    }

    // One tracking event per call. The zip waits for all five singles and takes whatever list
    // vehiclesRelay holds at that moment, which is possibly still empty. The booleans say whether
    // the ride state is a GallaRo single ride and whether a current zone exists.
    fun observeNearestVehicles() {
        if (!isSelectionFlowEnabled()) {
            val trackingData = Singles.zip(
                locationUseCase.lastLocation(),
                vehiclesRelay.asObservable().firstOrError(),
                rideUseCase.rideState().firstOrError(),
                vehicleFilterUseCase.getSelectedTypes(),
                zoneConfigProvider.getCurrentZone()
            ) { location, vehicles, rideState, types, zone ->
                NearestVehicleTracking.TrackingData(
                    location,
                    vehicles,
                    types,
                    rideState is RideState.GallaRo.SingleRide,
                    zone is Some
                )
            }.subscribeOn(schedulerProvider.io())
            // Tracking failures are logged as warnings and do not reach the view.
            val disposable = trackingData.subscribe({ data ->
                nearestVehicleTracker.track(data)
            }, { error ->
                error.logWarning("We don't crash if logs are failing")
            })
            disposeOnPause(disposable)
        }
    }

    fun observeRiderSafetyPopup() {
        // An error becomes false, so a failed check shows no popup. Only true values trigger the
        // popup.
        val shouldShow = riderSafetyPopupUseCase.shouldShowPopup()
            .onErrorReturnItem(false)
            .observeOn(schedulerProvider.main())
        disposeOnPause(shouldShow.subscribeSafely { show ->
            if (show) {
                outputs.showRiderSafetyPopup.trigger()
            }
        })
    }

    fun observeErrorMessages() {
        disposeOnPause(inputs.errorMessages.subscribeSafely { messageRes -> showErrorMessage(messageRes) })
    }

    fun observeMapEvents() {
        // Subscribed on every resume and disposed at pause; only Finished events and non-null
        // recognition results are forwarded.
        disposeOnPause(mapRouter.events().subscribeSafely { event ->
            if (event is MapRouterEvent.Finished) {
                // Only the result of a Finished event is kept; other event types are dropped.
                outputs.mapRouterResult.accept(event.result)
            }
        })
        disposeOnPause(mapRouter.parkingRecognitionResults().subscribeSafely { result ->
            if (result != null) {
                outputs.parkingRecognitionResult.accept(result)
            }
        })
    }

    // true produces Some(connectivity alert text with the ALERT icon); false pushes None, which
    // removes the banner.
    fun observeConnectivity() {
        val alerts = connectivityStatusAlertUseCase.showAlert().observeOn(schedulerProvider.main())
        disposeOnPause(alerts.subscribeSafely { showAlert ->
            val notification = if (showAlert) {
                NotificationUiModel(
                    resourceProvider.getString(Strings.connectivityAlert),
                    NotificationIcon.ALERT
                ).toOptional()
            } else {
                None
            }
            notificationRelay.accept(notification)
        })
    }

    fun observeQrScans() {
        // observeOn comes before flatMap, so handleQrSuccess, and through it
        // onVehicleCodeSelected, runs on the main scheduler. A result that is not a Success, or
        // does not come from the map, maps to Unit and does nothing.
        val disposable = qrScannerContract.results()
            .observeOn(schedulerProvider.main())
            .flatMap { qrScannerResult ->
                if (qrScannerResult is QrScannerResult.Success && qrScannerResult.isQrFromMap()) {
                    handleQrSuccess(qrScannerResult)
                } else {
                    Observable.just(Unit)
                }
            }
            .subscribe({ }, { error -> Logger.report(error) })
        disposeOnDestroy(disposable)
    }

    // Each request preselects scooters and e-bikes while excluding the requested vehicle. Because
    // flatMapCompletable yields a single Completable, onPreselectionFinished(true) runs once, when
    // the request stream and all its preselections complete. The first failing preselection calls
    // it with false and ends the subscription.
    fun observeExcludedVehicles() {
        val disposable = qrScannerContract.excludedVehicleRequests()
            .flatMapCompletable { excludedVehicle ->
                preselectionContract.preselect(
                    listOf(Vehicle.Type.SCOOTER, Vehicle.Type.EBIKE),
                    excludedVehicles = listOf(excludedVehicle)
                ).observeOn(schedulerProvider.main())
            }
            .observeOn(schedulerProvider.main())
            .subscribe({
                qrScannerContract.onPreselectionFinished(true)
            }, {
                qrScannerContract.onPreselectionFinished(false)
            })
        disposeOnDestroy(disposable)
    }

    // For example, restricted with the sidewalk flag gives the combined restricted-sidewalk text,
    // the sidewalk flag alone gives the sidewalk text, and any other case gives the restricted
    // text.
    fun resolveBannerText(isRestrictedParkingCity: Boolean, isBerlinSidewalkNoticeEnabled: Boolean): String {
        val resourceId = when {
            isRestrictedParkingCity && isBerlinSidewalkNoticeEnabled -> Strings.parkingWarningRestrictedSidewalk
            isBerlinSidewalkNoticeEnabled -> Strings.parkingWarningSidewalk
            else -> Strings.parkingWarningRestricted
        }
        return resourceProvider.getString(resourceId)
    }

    // Only the sidewalk flag without a restricted city gets the sidewalk icon; every other case
    // uses the parking warning icon.
    fun resolveBannerIcon(isRestrictedParkingCity: Boolean, isBerlinSidewalkNoticeEnabled: Boolean): Int {
        return when {
            isRestrictedParkingCity && isBerlinSidewalkNoticeEnabled -> Icons.parkingWarning
            isBerlinSidewalkNoticeEnabled -> Icons.sidewalk
            else -> Icons.parkingWarning
        }
    }

    // Some members are typed more loosely here than in the implementation. zoomLevel, mapClicks
    // and refreshTrigger are exposed only as Relay.
    interface Inputs {
        val visibleRegion: BehaviorRelay<MapVisibleRegion>

        val zoomLevel: Relay<Float>

        val mapClicks: Relay<Unit>

        val refreshTrigger: Relay<Unit>

        val isMapVisible: BehaviorRelay<Boolean>

        val errorMessages: PublishRelay<Int>
    }

    // Banner content built by observeConnectivity from a string resource and an icon.
    data class NotificationUiModel(
        val text: String,
        val icon: NotificationIcon
    )

    // selectedVehicle and notification are exposed only as Observable, so callers can subscribe
    // but cannot push into them. The other members are relays that callers could also accept into.
    interface Outputs {
        val rideActions: Relay<RideActionEvent>

        val startRideErrors: Relay<StartRideErrorWrapper<ElvoZoError>>

        val infoBubbleEvents: Relay<InfoBubbleNotificationEvent>

        val selectedVehicle: Observable<Optional<SelectedVehicle>>

        val locationResolution: Relay<ResolvableApiException>

        val selectedVehicleDistance: Relay<Int>

        val reservedVehicle: Relay<Vehicle>

        val notification: Observable<Optional<NotificationUiModel>>

        val mapRouterResult: Relay<Boolean>

        val showNewActivationFlow: Relay<Unit>

        val parkingRecognitionResult: Relay<ParkingRecognitionResult>

        val helmetRequired: Relay<Boolean>

        val showRiderSafetyPopup: Relay<Unit>

        val shouldShowNewActivationFlow: Relay<Boolean>

        val customer: PublishRelay<Customer>

        val galvaRenInfo: PublishRelay<GalvaRenInfo>
    }
}
