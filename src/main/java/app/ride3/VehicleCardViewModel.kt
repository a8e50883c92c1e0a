/*
 * Backs the card for one selected vehicle. Selections pushed into inputs.selectedVehicle become
 * bindable card state: visibility, pricing, contingent label, estimate, CTA, document error,
 * actions and banner. CTA and action clicks become ride starts, reservations and ring-bell calls.
 * onViewResumed wires the input relays and ride-state streams, most of them disposed on pause,
 * while ride-start and reservation chains are disposed on destroy. A start runs through
 * requestStartRide into either StartRideUseCase or the legacy checks, pricing, start call and wait
 * for a GallaRo state. Failures reach the view through the events relays, and the vehicle,
 * pricing, ctaState, reservationInProgress and dalriTecSelected fields are shared by all these
 * chains.
 */
package app.ride3

import android.text.SpannableString
import app.pricing.api.ShopDestination
import app.pricing.api.ShopMapBannerContract
import app.pricing.api.ShopTrackerContract
import app.pricing.api.ShopUseCase
import app.pricing.api.ShopVehicleMapper
import app.mivotro.DalriTecNavigator
import com.aldenor.app.BR
import app.pricing.format.PriceFormatter
import app.article.ShopEntryPoint
import app.option.None
import com.gojuno.koptional.Optional
import app.option.Some
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.shell.model.DalvaLiaVehicleConfig
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.PaymentAuthError
import com.aldenor.shell.model.PaymentAuthState
import com.aldenor.shell.model.PaymentRideError
import com.aldenor.shell.model.PaymentSubcodeError
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideType
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.StartActionDescription
import com.aldenor.shell.model.StartRideErrorWrapper
import com.aldenor.shell.model.UserEligibility
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.VehicleSelectionType
import com.aldenor.shell.network.api.dto.NetworkError
import cq.DalriTecFeatureUseCase
import cq.DalriTecUseCase
import cz.BannerStyle
import app.ride.SolteTecUseCase
import app.schedulers.SchedulerProvider
import fp.ABTestingWrapper
import ge0.StartRideContract
import ge0.StartRideUseCase
import vehicle.DocumentVerificationUseCase
import app.map.warning.StartRideState
import app.ride2.StartRideParams
import hu.TorvoZaRouteNavigationStorage
import app.location.LocationCountryCodeRepository
import app.ui.ErrorViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.zipWith
import signup2.CtaState
import jv.BannerData
import app.idling.IdlingEvent
import app.idling.TierIdlingResourceManager
import app.pricing.NewPricingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kv.BottomSheetDestination
import rental.pricing.PriraLioEstimate
import layout.VehicleCardHeightRepository
import ll.DocumentVerificationDestination
import lt.LegacyContract
import lt.RegistrationDestination
import m40.PricingUseCase
import m40.PriraLioEstimationUseCase
import m50.QrScannerDestination
import app.rental.ReservationSource
import app.rental.RideError
import app.rental.RideTracker
import app.rental.RideUseCase
import app.vehicle.ride.ActiveContingentLabelUseCase
import app.vehicle.ride.TrackVehicleCardViewedUseCase
import app.vehicle.ride.VehicleCardActionUseCase
import app.vehicle.ride.VehicleCardDocumentErrorUseCase
import app.vehicle.ride.VehicleCardNewPricingFeatureUseCase
import n50.QrScannerContract
import app.vehicle.bell.VehicleRingBellActionUseCase
import app.navigation5.Router
import app.payment.PreAuthTextMapper
import bridetec.PreselectionSheetCallbacks
import app.wallet.WalletUseCase
import retrofit2.HttpException
import s80.RenvaRoDestination
import s80.RenvaRoUseCase
import sl.CustomerUseCase
import app.payment.contract.PaymentContract
import app.resources.R
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.emit
import app.resources2.formatIncentives
import app.common.CrashDebugHelper
import app.common.SpannableBuilder
import u10.PaymentTracker
import analytics4.BookingTracker
import analytics4.CrashTrackerWrapper
import analytics4.DeeplinkingTracker
import analytics4.PaymentFlow
import analytics4.UsageTracker
import app.result.EventRelay
import app.result.TraitFlags
import app.result.combineLatest
import app.result.formatDistance
import app.result.subscribeCompletable
import app.result.subscribeCompletableSafe
import app.result.subscribeMaybe
import app.result.subscribeObservable
import app.result.subscribeObservableSafe
import app.result.subscribeSingle
import app.result.subscribeSingleSafe
import app.vehiclemap.VehicleContract
import app.vehiclemap.VehicleTraitsUseCase
import xc0.DalriTecAction
import xc0.NavigationAction
import xc0.ReservationAction
import xc0.RingBellAction
import xc0.VehicleCardAction
import xc0.VehicleCardActionsState
import xs.IntercomHelper
import xs.IntercomSource
import xs.IntercomSpace
import xs.IntercomTrackerContract
import motion.VehicleCardBottomSheet
import safety.DradaLinContract
import payment2.PreAuthPaymentDataSource

/**
 * Implements StartRideActions through setDalriTec and requestStartRide, and overrides
 * onViewResumed and onDestroyView to start and stop its work. The constructor only stores
 * collaborators; nothing is subscribed until onViewResumed runs.
 */
internal class VehicleCardViewModel(
    private val resourceProvider: ResourceProvider,
    private val customerUseCase: CustomerUseCase,
    private val rideUseCase: RideUseCase,
    private val pricingUseCase: PricingUseCase,
    private val vehicleContract: VehicleContract,
    private val documentVerificationUseCase: DocumentVerificationUseCase,
    private val torvoZaRouteNavigationStorage: TorvoZaRouteNavigationStorage,
    private val bookingTracker: BookingTracker,
    private val usageTracker: UsageTracker,
    private val deeplinkingTracker: DeeplinkingTracker,
    private val paymentTracker: PaymentTracker,
    private val dalriTecFeatureUseCase: DalriTecFeatureUseCase,
    private val vehicleRingBellActionUseCase: VehicleRingBellActionUseCase,
    private val vehicleTraitsUseCase: VehicleTraitsUseCase,
    private val crashTrackerWrapper: CrashTrackerWrapper,
    private val walletUseCase: WalletUseCase,
    private val shopVehicleMapper: ShopVehicleMapper,
    private val preAuthPaymentDataSource: PreAuthPaymentDataSource,
    private val preAuthTextMapper: PreAuthTextMapper,
    private val solteTecUseCase: SolteTecUseCase,
    private val dalriTecUseCase: DalriTecUseCase,

    private val locationCountryCodeRepository: LocationCountryCodeRepository,
    private val vehicleCardHeightRepository: VehicleCardHeightRepository,
    private val shopUseCase: ShopUseCase,
    private val tierIdlingResourceManager: TierIdlingResourceManager,
    private val dalriTecNavigator: DalriTecNavigator,
    private val priraLioEstimationUseCase: PriraLioEstimationUseCase,
    private val crashDebugHelper: CrashDebugHelper,
    private val shopTrackerContract: ShopTrackerContract,
    private val paymentContract: PaymentContract,
    private val intercomHelper: IntercomHelper,
    private val router: Router,
    private val intercomTrackerContract: IntercomTrackerContract,
    private val shopMapBannerContract: ShopMapBannerContract,
    private val abTestingWrapper: ABTestingWrapper,
    private val schedulerProvider: SchedulerProvider,
    private val qrScannerContract: QrScannerContract,
    private val dradaLinContract: DradaLinContract,
    private val vehicleCardNewPricingFeatureUseCase: VehicleCardNewPricingFeatureUseCase,
    private val priceFormatter: PriceFormatter,
    private val renvaRoUseCase: RenvaRoUseCase,
    private val legacyContract: LegacyContract,
    private val preselectionContract: PreselectionContract,
    private val trackVehicleCardViewedUseCase: TrackVehicleCardViewedUseCase,
    private val vehicleCardActionUseCase: VehicleCardActionUseCase,
    private val activeContingentLabelUseCase: ActiveContingentLabelUseCase,
    private val vehicleCardDocumentErrorUseCase: VehicleCardDocumentErrorUseCase,
    private val startRideContract: StartRideContract,
    private val startRideUseCase: StartRideUseCase,
    private val rideTracker: RideTracker,
) : ErrorViewModel(resourceProvider),
    StartRideActions {

    // Shop-mapped contingent label kept beside the bindable activeContingentsLabel. It is passed
    // as StartRideParams.activeContingentsLabel and is set only in loadPricing and
    // onActiveContingentChanged, so it stays null until pricing has loaded.
    private var activeContingentsLabelValue: SpannableString? = null
    // True while a reservation or ride start is in flight. While it is set, observeSelectedVehicle
    // drops selections and the cardHidden handler refuses to open the card. It is cleared by the
    // doFinally of the start or reservation chain and by a LoadingFinished ride action event.
    var reservationInProgress = false
    // Decides whether the next legacy start uses startDalriTec instead of startSingleRide. Set by
    // onDalriTecClicked, setDalriTec and checkAndStartRide; read by createRide and
    // onStartRideError; reset to false in startRideDirectly's doFinally and on LoadingFinished.
    private var dalriTecSelected = false

    // Filled only when vehicleCardNewPricingFeatureUseCase is enabled; onActiveContingentChanged
    // resets it to a default NewPricingState.
    private val pricingStateFlow = MutableStateFlow(NewPricingState())
    val pricingState: StateFlow<NewPricingState> = pricingStateFlow

    // Holds the safety-check flag of the latest start request. It is written just before
    // requestStartRide in onDalriTecClicked, onCtaClicked and the auto-start branch of
    // loadPricing.
    private val startRideStateFlow = MutableStateFlow(StartRideState())
    val startRideState: StateFlow<StartRideState> = startRideStateFlow

    // Every assignment re-notifies binding, even one of an equal value. It also recomputes the
    // pre-auth notification from the current pricing and pushes visibility to cardVisibility,
    // where both Loading and Opened count as visible.
    var viewState: VehicleCardState = VehicleCardState.Hidden
        set(value) {
            field = value
            notifyPropertyChanged(BR.viewState)
            updatePreAuthNotification(value)
            events.cardVisibility().accept(value !is VehicleCardState.Hidden)
        }

    // Setting the vehicle always refreshes licensePlate, and a null vehicle clears it. Only a
    // non-null vehicle triggers the traits reload in onVehicleChanged.
    var vehicle: Vehicle? by createBindableProperty<Vehicle?>(
        null,
        BR.vehicle,
        onChange = { vehicle ->
            updateLicensePlate(vehicle)
            if (vehicle != null) {
                onVehicleChanged(vehicle)
            }
        },
    )

    // Formatted from inputs.distance by the subscription set up in onViewResumed.
    var distance: String by createBindableProperty("", BR.distance)
    // Set by loadPricing, and cleared to null in observeSelectedVehicle when the selection
    // changes. While it is null, onCtaClicked, onDalriTecClicked and onRingBellConfirmed do not
    // start anything; its onChange updates preAuthDescription.
    var pricing: Pricing? by createBindableProperty<Pricing?>(
        null,
        BR.pricing,
        onChange = {
            onPricingChanged(it)
        },
    )

    // Follows the latest non-empty ring bell action: true for Available or ConfirmationRequired,
    // false for any other variant.
    var ringBellEnabled: Boolean by createBindableProperty(true, BR.ringBellEnabled)
    var ringBellAction: RingBellAction? by createBindableProperty<RingBellAction?>(null, BR.ringBellAction)
    var activeContingentsLabel: SpannableString by createBindableProperty(
        SpannableBuilder.empty(),
        BR.activeContingentsLabel,
    )
    // Raised when a selection arrives in loadPricing and lowered when the pricing load succeeds or
    // fails.
    var isPriceAndContingentLoading: Boolean by createBindableProperty(false, BR.priceAndContingentLoading)
    var priraLioEstimation: PriraLioEstimation? by createBindableProperty<PriraLioEstimation?>(
        null,
        BR.priraLioEstimation,
    )
    // Kept in step with priraLioEstimation by setEstimation, so the estimate row shows only when
    // an estimation object exists.
    var isPriraLioEstimationVisible: Boolean by createBindableProperty(false, BR.priraLioEstimationVisible)
    var licensePlate: String? by createBindableProperty<String?>(null, BR.licensePlate)
    var ctaButtonText: String by createBindableProperty("", BR.ctaButtonText)
    var isCtaVisible: Boolean by createBindableProperty(true, BR.ctaVisible)
    var isPreAuthNotificationVisible: Boolean by createBindableProperty(false, BR.preAuthNotificationVisible)
    // Starts with a generic resource text and is replaced by preAuthTextMapper output once a
    // pricing with maxPreAuthAmount arrives. It is not reset when pricing goes back to null.
    var preAuthDescription: String by createBindableProperty(
        resourceProvider.getString(R.string.vehicle_card_pre_auth_desc),
        BR.preAuthDescription,
    )
    // Bit flags. observeSelectedVehicle seeds them from the vehicle's own traits when the
    // selection changes, and loadVehicleTraits merges fetched traits in with TraitFlags.combine.
    var vehicleTraits: Int by createBindableProperty(0, BR.vehicleTraits)
    var animationEnabled: Boolean by createBindableProperty(false, BR.animationEnabled)

    // Mirrored to events.documentErrorVisibility on every change. That relay is a BehaviorRelay,
    // so late subscribers get the latest value.
    var isDocumentErrorVisible: Boolean by createBindableProperty(
        false,
        BR.documentErrorVisible,
        onChange = {
            events.documentErrorVisibility().accept(it)
        },
    )

    var isDocumentErrorDescriptionVisible: Boolean by createBindableProperty(
        false,
        BR.documentErrorDescriptionVisible,
    )
    var documentErrorTitle: String by createBindableProperty("", BR.documentErrorTitle)
    // Starts as Loading and is set back to Loading on every selection emission; updateActions
    // replaces it with Empty, Single or Multiple once the actions arrive.
    var vehicleActionsState: VehicleCardActionsState by createBindableProperty<VehicleCardActionsState>(
        VehicleCardActionsState.Loading,
        BR.vehicleActionsState,
    )

    var documentErrorDescription: SpannableString by createBindableProperty<SpannableString>(
        SpannableString(""),
        BR.documentErrorDescription,
    )

    // An empty banner list means no banner. showDalvaLiaBanner puts in at most one entry, and
    // resetBanner clears the list.
    var bannerState: BannerState by createBindableProperty<BannerState>(BannerState(), BR.bannerState)

    // Relays fed by the host. selectedVehicle and cardHidden are BehaviorRelays with the initial
    // values None and false, so subscribers and blockingFirst get a value at once. distance has no
    // initial value and emits nothing until the first accept.
    val inputs: VehicleCardInputs = object : VehicleCardInputs {
        private val selectedVehicleRelay = BehaviorRelay.createDefault<Optional<SelectedVehicle>>(None)
        private val cardHiddenRelay = BehaviorRelay.createDefault(false)
        private val distanceRelay = BehaviorRelay.create<Int>()

        override fun selectedVehicle(): Relay<Optional<SelectedVehicle>> = selectedVehicleRelay

        override fun cardHidden(): Relay<Boolean> = cardHiddenRelay

        override fun distance(): Relay<Int> = distanceRelay
    }

    // Output relays read by the view layer. The BehaviorRelays (cardVisibility and
    // documentErrorVisibility) replay their latest value to new subscribers. The PublishRelays
    // deliver only to subscribers present when accept is called.
    val events: VehicleCardEvents = object : VehicleCardEvents {
        private val startRideErrorRelay = PublishRelay.create<StartRideErrorWrapper<ElvoZoError>>()
        private val bannerDismissedRelay = PublishRelay.create<Unit>()
        private val paymentAuthErrorRelay: Relay<PaymentAuthError> = PublishRelay.create()
        private val ringBellClicksRelay = PublishRelay.create<Unit>()
        private val rideStartBlockedRelay = PublishRelay.create<Unit>()
        private val cardVisibilityRelay = BehaviorRelay.createDefault(false)
        private val rideActionEventsRelay = PublishRelay.create<RideActionEvent>()
        private val documentErrorVisibilityRelay = BehaviorRelay.createDefault(false)
        private val startRideRequestedRelay = PublishRelay.create<Unit>()
        private val shopOpenedRelay = PublishRelay.create<Unit>()
        private val cardHeight: Observable<Double> = vehicleCardHeightRepository.getHeight()
        private val cardExpandedRelay = PublishRelay.create<Unit>()
        private val cardHeightRelay = BehaviorRelay.create<Double>()
        private val paymentSubcodeErrorRelay = EventRelay<PaymentSubcodeError>()
        private val paymentRideErrorRelay = EventRelay<PaymentRideError>()
        private val safetyCheckVehicleRelay = EventRelay<Vehicle>()

        override fun paymentAuthError(): Relay<PaymentAuthError> = paymentAuthErrorRelay

        override fun rideStartBlocked(): PublishRelay<Unit> = rideStartBlockedRelay

        override fun startRideRequested(): Relay<Unit> = startRideRequestedRelay

        override fun ringBellClicks(): Relay<Unit> = ringBellClicksRelay

        override fun shopOpened(): Relay<Unit> = shopOpenedRelay

        override fun safetyCheckVehicle(): Relay<Vehicle> = safetyCheckVehicleRelay

        override fun cardExpanded(): Relay<Unit> = cardExpandedRelay

        override fun documentErrorVisibility(): Relay<Boolean> = documentErrorVisibilityRelay

        override fun rideActionEvents(): Relay<RideActionEvent> = rideActionEventsRelay

        override fun paymentRideError(): Relay<PaymentRideError> = paymentRideErrorRelay

        override fun paymentSubcodeError(): Relay<PaymentSubcodeError> = paymentSubcodeErrorRelay

        override fun bannerDismissed(): Relay<Unit> = bannerDismissedRelay

        override fun startRideError(): Relay<StartRideErrorWrapper<ElvoZoError>> = startRideErrorRelay

        override fun cardVisibility(): Relay<Boolean> = cardVisibilityRelay
    }

    // Latest CTA state, written by updateCtaState from observeCtaState; starts as Default. Read by
    // onCtaClicked, isSafetyCheckMandatory, isEbikeSafetyCheck and notifyEbikeSelected.
    private var ctaState: CtaState = CtaState.Default

    // Maps a start description to the ride type used in PaymentAuthError and
    // onStartActionConfirmed: StartStandardRide gives Standard and StartDalriTec gives Group. The
    // when has no else branch, so a new StartRide subtype must be added here before the code
    // compiles.
    private val StartActionDescription.StartRide.rideType: RideType
        get() = when (this) {
            StartActionDescription.StartRide.StartStandardRide -> RideType.Standard
            StartActionDescription.StartRide.StartDalriTec -> RideType.Group
        }

    // Runs consumer once with the current ride state. firstOrError takes the first emission of
    // rideState and signals an error if that stream completes without emitting.
    fun withCurrentRideState(consumer: Consumer<in RideState>) {
        val single = rideUseCase.rideState().firstOrError()
        single.subscribeSingle(consumer)
    }

    // Loads the DalvaLia config for the vehicle and shows the banner. When the customer is not
    // eligible the config is null, which clears the banner list.
    fun loadDalvaLia(vehicleId: String) {
        val single = loadDalvaLiaConfig(vehicleId)
        disposeOnPause(
            single.subscribeSingleSafe {
                showDalvaLiaBanner(DalvaLiaResult(it.toNullable()))
            },
        )
    }

    // Chooses the estimate row from the estimation result. Estimated and Discounted both show
    // minutes and price, and NotAvailable shows the unavailable text and icon. Any other variant,
    // or an error, hides the row through setEstimation(null).
    private fun loadPriraLioEstimation(contingent: ActiveContingent, pricing: Pricing) {
        val disposable = priraLioEstimationUseCase.estimate(contingent, pricing)
            .observeOn(schedulerProvider.main())
            .subscribe(
                { (estimate) ->
                    when (estimate) {
                        is PriraLioEstimate.Estimated -> showEstimatedCost(estimate.minutes, estimate.price)
                        is PriraLioEstimate.Discounted -> showEstimatedCost(estimate.minutes, estimate.price)
                        is PriraLioEstimate.NotAvailable -> setEstimation(
                            PriraLioEstimation(
                                resourceProvider.getString(R.string.ride_cost_estimation_unavailable),
                                app.featureflags2.R.drawable.ic_estimation_unavailable,
                            ),
                        )
                        else -> setEstimation(null)
                    }
                },
                { e ->
                    timber.log.Timber.d(e)
                    crashDebugHelper.log(e)
                    setEstimation(null)
                },
            )
        disposeOnPause(disposable)
    }

    // Stores the state first so that later reads, such as the safety-check checks and
    // onCtaClicked, see it. Then it sets the CTA text and both document-error visibility flags for
    // that state, and always ends by rebuilding the document error texts.
    private fun updateCtaState(value: CtaState) {
        ctaState = value
        when (value) {
            CtaState.RegistrationRequired -> {
                ctaButtonText = resourceProvider.getString(R.string.vehicle_card_cta_complete_registration)
                isCtaVisible = true
                isDocumentErrorVisible = false
                isDocumentErrorDescriptionVisible = false
            }
            CtaState.DocumentPending -> {
                ctaButtonText = resourceProvider.getString(R.string.vehicle_card_cta_document_pending)
                isCtaVisible = true
                isDocumentErrorVisible = true
                isDocumentErrorDescriptionVisible = false
            }
            CtaState.DocumentInReview -> {
                ctaButtonText = resourceProvider.getString(R.string.vehicle_card_cta_document_in_review)
                isCtaVisible = true
                isDocumentErrorVisible = true
                isDocumentErrorDescriptionVisible = false
            }
            CtaState.Default -> {
                ctaButtonText = resourceProvider.getString(R.string.vehicle_card_cta_start_ride)
                isCtaVisible = true
                isDocumentErrorVisible = false
                isDocumentErrorDescriptionVisible = false
            }
            is CtaState.SafetyCheck -> {
                ctaButtonText = resourceProvider.getString(R.string.vehicle_card_cta_safety_check)
                isCtaVisible = true
                isDocumentErrorVisible = false
                isDocumentErrorDescriptionVisible = false
            }
            is CtaState.Blocked -> {
                // Blocked keeps the previous button text but hides the CTA, and shows both the
                // error title and the error description.
                isCtaVisible = false
                isDocumentErrorVisible = true
                isDocumentErrorDescriptionVisible = true
            }
            else -> Unit
        }
        updateDocumentError(value)
    }

    // Subscribes to ring bell actions for the current vehicle and does nothing when no vehicle is
    // set. updateActions calls it because the ring bell is kept out of the actions list and bound
    // on its own.
    fun loadRingBellAction() {
        val vehicle = vehicle
        if (vehicle != null) {
            val actions = vehicleRingBellActionUseCase.observeRingBellAction(
                vehicle,
                events.ringBellClicks()::accept,
                ::onRingBellConfirmed,
            )
            // The first doOnNext copies every emission, so an empty one clears ringBellAction.
            // Only non-empty actions reach the next step, which also recomputes ringBellEnabled,
            // so an empty emission leaves the enabled flag unchanged.
            val observable = actions
                .doOnNext { ringBellAction = it.toNullable() }
                .filter { it is Some }
                .doOnNext {
                    val action = requireNotNull(it.toNullable())
                    ringBellAction = action
                    ringBellEnabled = isRingBellAvailable(action)
                }
                .observeOn(schedulerProvider.main())
            disposeOnPause(observable.subscribeObservableSafe())
        }
    }

    // Starts a ride when no vehicle is held. It looks the vehicle up by the code saved in
    // preAuthPaymentDataSource, clears the saved code and starts the ride. It throws
    // IllegalArgumentException when no code is saved. The outcome arrives through resultRelay.
    fun startRideWithSavedVehicle(isFromPreAuth: Boolean, paymentMethod: String?): Observable<Boolean> {
        val resultRelay = PublishRelay.create<Boolean>()
        return preAuthPaymentDataSource.getSavedVehicleCode()?.let { code ->
            val observable = vehicleContract.getVehicle(code).toObservable()
                .flatMap { vehicle ->
                    preAuthPaymentDataSource.clear()
                    startRideForVehicle(vehicle, isFromPreAuth, paymentMethod)
                }
                .observeOn(schedulerProvider.main())
            observable.subscribeObservable { resultRelay.accept(it) }
            resultRelay
        } ?: throw IllegalArgumentException("Saved Vehicle code is null")
    }

    // Tracks the ring first, then calls ringBell with the vehicle code. A failure is only logged.
    fun ringBell(vehicle: Vehicle) {
        usageTracker.trackRingBell(vehicle.id)
        val completable = vehicleContract.ringBell(vehicle.code).observeOn(schedulerProvider.main())
        disposeOnPause(completable.subscribeCompletable({}, { timber.log.Timber.d(it) }))
    }

    // Ring bell actions are removed because the ring bell has its own binding. Example: [DalriTec,
    // Reservation, RingBell] leaves two items and gives Multiple, while [RingBell] alone gives
    // Empty.
    private fun updateActions(list: List<VehicleCardAction>) {
        val actions = list.filter { it !is RingBellAction }
        vehicleActionsState = when {
            actions.isEmpty() -> VehicleCardActionsState.Empty
            actions.size == 1 -> VehicleCardActionsState.Single(actions.first())
            else -> VehicleCardActionsState.Multiple(actions)
        }
        loadRingBellAction()
    }

    // Emits the vehicle to safetyCheckVehicle after a successful start, but only when the CTA
    // asked for a safety check and the vehicle is an EBIKE. Scooters are never emitted here.
    private fun notifyEbikeSelected(vehicle: Vehicle) {
        if (ctaState is CtaState.SafetyCheck && vehicle.type == Vehicle.Type.EBIKE) {
            events.safetyCheckVehicle().accept(vehicle)
        }
    }

    // Marks the vehicle in use when subscribed, before the request completes. On success it tracks
    // the start and may emit the safety-check vehicle. Creation is tracked only for more than one
    // ride: a rides.size of 3 is tracked with 3, and a size of 1 is not tracked.
    fun startDalriTec(vehicle: Vehicle, pricing: Pricing?): Single<RideState.GallaRo.DalriTec> {
        return dalriTecUseCase.startDalriTec(vehicle, pricing?.id)
            .doOnSubscribe { vehicleContract.markVehicleInUse(vehicle) }
            .doOnSuccess { ride ->
                deeplinkingTracker.trackRideStarted(vehicle)
                notifyEbikeSelected(vehicle)
                val size = ride.rides.size
                if (size > 1) {
                    usageTracker.trackDalriTecCreated(vehicle, size)
                }
            }
    }

    // Picks the start path by feature flag. The use-case path hands over the current pricing,
    // label and dalriTecSelected, and reports true at once, before the start has finished. The
    // legacy path reports the real outcome.
    private fun startRideForVehicle(
        vehicle: Vehicle,
        isFromPreAuth: Boolean,
        paymentMethod: String?,
    ): Observable<Boolean> {
        return if (startRideContract.isNewStartElvoZoEnabled()) {
            startRideWithUseCase(
                StartRideParams(
                    vehicle = vehicle,
                    pricing = pricing,
                    activeContingentsLabel = activeContingentsLabelValue,
                    isFromPreAuth = isFromPreAuth,
                    paymentMethod = paymentMethod,
                    isDalriTec = dalriTecSelected,
                    showSafetyCheck = true,
                    isSafetyCheck = isEbikeSafetyCheck(),
                ),
            )
            Observable.just(true)
        } else {
            startRideDirectly(vehicle, isFromPreAuth, paymentMethod)
        }
    }

    private fun setEstimation(estimation: PriraLioEstimation?) {
        isPriraLioEstimationVisible = estimation != null
        priraLioEstimation = estimation
    }

    // Legacy start. Pricing is captured at call time, and the current ride state is read once so
    // that a reserved vehicle can be marked in use. The inner chain is disposed on destroy, so a
    // pause does not cancel a start in progress. The returned relay emits true once a GallaRo
    // state follows the start call, and false after onStartRideError has been called.
    fun startRideDirectly(vehicle: Vehicle, isFromPreAuth: Boolean, paymentMethod: String?): Observable<Boolean> {
        val resultRelay = PublishRelay.create<Boolean>()
        val pricing = pricing
        val single = rideUseCase.rideState().firstOrError()
        val disposable = single.subscribe(
            { state ->
                val rideDisposable = ensurePricingAndStartRide(vehicle, pricing)
                    .observeOn(schedulerProvider.main())
                    .doOnSubscribe {
                        // Only a reserved vehicle is marked in use on subscribe here. Non-reserved
                        // starts are marked inside startSingleRide or startDalriTec.
                        if (state is RideState.ReservedRide) {
                            vehicleContract.markVehicleInUse(vehicle)
                        }
                    }
                    .doFinally {
                        // Runs on success and on error alike, so both flags are reset and
                        // LoadingFinished is sent either way.
                        reservationInProgress = false
                        dalriTecSelected = false
                        events.rideActionEvents().accept(RideActionEvent.LoadingFinished)
                    }
                    .subscribe(
                        { ride ->
                            rideTracker.trackRideStarted(ride, isFromPreAuth, paymentMethod, pricing)
                            resultRelay.accept(true)
                        },
                        { e ->
                            onStartRideError(e, isFromPreAuth, paymentMethod)
                            resultRelay.accept(false)
                        },
                    )
                disposeOnDestroy(rideDisposable)
            },
            { timber.log.Timber.d(it) },
        )
        disposeOnDestroy(disposable)
        return resultRelay
    }

    // Builds at most one banner, and only when a config exists with at least one incentive.
    // Otherwise the empty list clears any banner already shown. Tapping the banner opens RenvaRo,
    // and the idling event is sent only when a banner was added.
    private fun showDalvaLiaBanner(result: DalvaLiaResult) {
        val banners = buildList {
            val config = result.config
            val incentives = config?.incentives
            if (config != null && !incentives.isNullOrEmpty()) {
                add(
                    BannerData(
                        BannerStyle.Info,
                        app.featureflags2.R.drawable.ic_bonus_pickup,
                        resourceProvider.getString(
                            R.string.bonus_pickup_banner_text,
                            config.minDistance.toString(),
                            formatIncentives(incentives, resourceProvider),
                        ),
                    ) {
                        openRenvaRo()
                    },
                )
                tierIdlingResourceManager.onEvent(IdlingEvent.RenvaRoLoaded)
            }
        }
        bannerState = BannerState(banners)
    }

    // Gathers the four action sources for the selected vehicle and flattens each combined emission
    // into the actions that are present, dropping the empty optionals.
    private fun loadActions(selectedVehicle: SelectedVehicle): Observable<List<VehicleCardAction>> {
        val sources = listOf(
            dalriTecAction(),
            reservationAction(selectedVehicle.vehicle),
            navigationAction(selectedVehicle),
            vehicleRingBellActionUseCase.observeRingBellAction(
                selectedVehicle.vehicle,
                events.ringBellClicks()::accept,
                ::onRingBellConfirmed,
            ),
        )
        return combineLatest(sources).map { optionals -> optionals.mapNotNull { it.toNullable() } }
    }

    // Offers the DalriTec action only when canShowDalriTec allows it for the current registration
    // stage. Clicking the action opens DalriTec through the navigator.
    fun dalriTecAction(): Observable<Optional<DalriTecAction>> {
        return customerUseCase.getRegistrationStage()
            .map { registrationStage ->
                if (canShowDalriTec(registrationStage)) {
                    DalriTecAction(resourceProvider) { dalriTecNavigator.openDalriTec() }.toOptional()
                } else {
                    None
                }
            }
            .observeOn(schedulerProvider.main())
            .toObservable()
    }

    // A logged-out customer is never eligible, and no request is made. A logged-in customer is
    // eligible when getDalvaLiaEligibility returns Some.
    fun canShowDalvaLiaBanner(): Single<Boolean> {
        return if (customerUseCase.isLoggedIn()) {
            renvaRoUseCase.getDalvaLiaEligibility().map { it is Some }
        } else {
            Single.just(false)
        }
    }

    // Emits a bannerDismissed signal; bannerState itself is not changed here.
    fun dismissBanner() {
        events.bannerDismissed().emit()
    }

    // Ignored until pricing has loaded. The flag is set before requestStartRide so that createRide
    // uses startDalriTec. Here only a mandatory safety check, not any SafetyCheck CTA, turns on
    // showSafetyCheck.
    private fun onDalriTecClicked() {
        if (pricing != null) {
            dalriTecSelected = true
            startRideStateFlow.value = StartRideState(showSafetyCheck = isSafetyCheckMandatory())
            requestStartRide(showSafetyCheck = isSafetyCheckMandatory(), isDalriTec = true)
            usageTracker.trackDalriTecStarted(DalriTecEntryPoint.FeatureDrawer)
        }
    }

    fun trackVehicleCardClosed() {
        val vehicle = vehicle
        if (vehicle != null) {
            bookingTracker.trackVehicleCardClosed(vehicle)
        }
    }

    private fun onVehicleChanged(vehicle: Vehicle) {
        loadVehicleTraits(vehicle.id)
    }

    // Starts with the held vehicle, or with the saved vehicle code when none is held. Saving the
    // code lets a later call with no vehicle held start the same vehicle through
    // startRideWithSavedVehicle.
    fun startRide(isFromPreAuth: Boolean = false, paymentMethod: String? = null): Observable<Boolean> {
        abTestingWrapper.trackEvent("ride_started_attempt")
        shopMapBannerContract.hide()
        return if (vehicle != null) {
            preAuthPaymentDataSource.saveVehicleCode(vehicle!!.code)
            startRideForVehicle(requireNotNull(vehicle), isFromPreAuth, paymentMethod)
        } else {
            startRideWithSavedVehicle(isFromPreAuth, paymentMethod)
        }
    }

    // Any state other than NoRide hides the card. A SingleRide also replaces vehicle with the
    // ride's vehicle, which refreshes the license plate and reloads traits.
    fun observeRideState() {
        val observable = rideUseCase.rideState()
        disposeOnPause(
            observable.subscribeObservable { state ->
                if (state !is RideState.NoRide) {
                    viewState = VehicleCardState.Hidden
                }
                if (state is RideState.GallaRo.SingleRide) {
                    vehicle = state.rideDetails.vehicle
                }
            },
        )
    }

    // Maps each RideError to one reaction. Most become a startRideError event with the matching
    // ElvoZo error, ride-already-active cases refresh the ride, and payment cases go to the
    // payment relays. Four vehicle-availability errors open the preselection sheet instead when
    // preselection is enabled. Errors not listed go to handleUnknownRideError.
    fun handleRideError(error: RideError, startActionDescription: StartActionDescription) {
        when (error) {
            RideError.AuthenticationMissing -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.AuthenticationMissingError),
            )
            RideError.BlockedUser -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.BlockedUserError),
            )
            // The rider already has a ride or reservation, so the ride is reloaded and the card is
            // hidden instead of an error being shown.
            RideError.RideAlreadyActive, RideError.AlreadyGallaRo, RideError.ActiveReservation -> refreshRide()
            is RideError.PaymentSubcode -> {
                // Tracked with the raw code and subcode before the mapped error is emitted.
                paymentTracker.trackPaymentError(error.code, error.subcode, PaymentFlow.START_RIDE)
                events.paymentSubcodeError().accept(paymentContract.mapSubcodeError(error.code, error.subcode))
            }
            is RideError.PaymentMethodNotAvailable -> events.paymentRideError().accept(
                PaymentRideError.PaymentMethodNotAvailable(error.paymentMethod),
            )
            is RideError.PaymentMethodNotProvided -> events.paymentRideError().accept(
                PaymentRideError.PaymentMethodNotProvided(error.paymentMethod),
            )
            RideError.VehicleNotAvailable -> {
                if (startRideContract.isPreselectionEnabled()) {
                    showPreselectionSheet()
                } else {
                    events.startRideError().accept(
                        StartRideErrorWrapper(startActionDescription, ElvoZoError.RideVehicleNotAvailableError),
                    )
                }
            }
            RideError.VehicleNotActive -> {
                if (startRideContract.isPreselectionEnabled()) {
                    showPreselectionSheet()
                } else {
                    events.startRideError().accept(
                        StartRideErrorWrapper(startActionDescription, ElvoZoError.VehicleNotActiveError),
                    )
                }
            }
            // Unlike VehicleUnavailableForUser, this case never offers preselection.
            RideError.VehicleUnavailable -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.VehicleUnavailable),
            )
            RideError.VehicleUnavailableForUser -> {
                if (startRideContract.isPreselectionEnabled()) {
                    showPreselectionSheet()
                } else {
                    events.startRideError().accept(
                        StartRideErrorWrapper(startActionDescription, ElvoZoError.VehicleUnavailable),
                    )
                }
            }
            RideError.RideService -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.RideServiceError),
            )
            // Payment authorization applies only to ride starts. For a reservation, this error
            // falls back to the unknown-error path.
            RideError.InvoiceAuthorizationRequired -> {
                if (startActionDescription is StartActionDescription.StartRide) {
                    events.paymentAuthError().accept(
                        PaymentAuthError(startActionDescription.rideType, PaymentAuthState.AuthorizeInvoice),
                    )
                } else {
                    handleUnknownRideError(error, startActionDescription)
                }
            }
            RideError.PreAuthorizationRequired -> {
                if (startActionDescription is StartActionDescription.StartRide) {
                    events.paymentAuthError().accept(
                        PaymentAuthError(startActionDescription.rideType, PaymentAuthState.PreAuthorization),
                    )
                } else {
                    handleUnknownRideError(error, startActionDescription)
                }
            }
            // Shown as a plain error message through showErrorMessage, not through startRideError.
            RideError.StartRideNotAllowed -> showErrorMessage(R.string.start_ride_not_allowed)
            RideError.OutdatedPricing -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.OutdatedPricingError),
            )
            RideError.OutsideBusinessZone -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.OutsideBusinessZone),
            )
            RideError.DriverLicenseNotVerified -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.DriverLicenseNotVerified),
            )
            RideError.HelmetNotInBox -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.HelmetNotInBoxAtStartRide),
            )
            RideError.RideStartBlocked -> events.rideStartBlocked().emit()
            RideError.DalriTecNotAvailable -> dalriTecNavigator.showDalriTecError()
            RideError.MaxRideInDalriTecReached -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.MaxRideInDalriTecReached),
            )
            RideError.VehicleNotBookable -> {
                if (startRideContract.isPreselectionEnabled()) {
                    showPreselectionSheet()
                } else {
                    events.startRideError().accept(
                        StartRideErrorWrapper(startActionDescription, ElvoZoError.RideVehicleNotAvailableError),
                    )
                }
            }
            RideError.UserCantReserveThisVehicle -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.UserCantReserveThisVehicle),
            )
            RideError.AgeNotVerified -> events.startRideError().accept(
                StartRideErrorWrapper(startActionDescription, ElvoZoError.AgeNotVerified),
            )
            else -> handleUnknownRideError(error, startActionDescription)
        }
        // Group-ride failures are tracked only when the rider still has no ride. See
        // trackDalriTecFailed.
        if (startActionDescription is StartActionDescription.StartRide.StartDalriTec) {
            val vehicle = vehicle
            if (vehicle != null) {
                trackDalriTecFailed(vehicle)
            }
        }
    }

    // Reservation is offered only when the customer has a payment method and is Eligible for this
    // vehicle. A failed eligibility lookup counts as Eligible, so that error alone does not hide
    // the action. A failed registration-stage lookup fails the zip.
    fun reservationAction(vehicle: Vehicle): Observable<Optional<ReservationAction>> {
        val registrationStage = customerUseCase.getRegistrationStage()
        val eligibility = documentVerificationUseCase.getUserEligibility(vehicle)
            .onErrorReturnItem(UserEligibility.Eligible)
        return Single.zip(
            registrationStage,
            eligibility,
            BiFunction { stage: CustomerUseCase.RegistrationStage, userEligibility: UserEligibility ->
                if (stage == CustomerUseCase.RegistrationStage.HasPaymentMethod &&
                    userEligibility is UserEligibility.Eligible
                ) {
                    ReservationAction(resourceProvider) { startReservation(vehicle) }.toOptional()
                } else {
                    None
                }
            },
        )
            .observeOn(schedulerProvider.main())
            .toObservable()
    }

    // Order matters: a RideError goes to handleRideError first, an HttpException becomes
    // ServerError, a NetworkError keeps its code, and anything else becomes a ConnectionError
    // without a code.
    private fun handleStartActionError(error: Throwable, description: StartActionDescription) {
        when (error) {
            is RideError -> handleRideError(error, description)
            is HttpException -> events.startRideError().accept(
                StartRideErrorWrapper(description, ElvoZoError.ServerError()),
            )
            is NetworkError -> events.startRideError().accept(
                StartRideErrorWrapper(description, ElvoZoError.ConnectionError(error.errorCode)),
            )
            else -> events.startRideError().accept(
                StartRideErrorWrapper(description, ElvoZoError.ConnectionError()),
            )
        }
    }

    // Both branches wait for a GallaRo state from rideState only after the start call succeeds, so
    // a failed start call fails the Single without any waiting.
    private fun createRide(vehicle: Vehicle, pricing: Pricing?): Single<RideState.GallaRo> {
        return if (dalriTecSelected) {
            // A group ride needs its own start request before the ride can be awaited. The
            // DalriTec result is thrown away in favour of the GallaRo state taken from rideState,
            // so both branches return the same type.
            startDalriTec(vehicle, pricing).flatMap { awaitGallaRo() }
        } else {
            startSingleRide(vehicle, pricing).andThen(awaitGallaRo())
        }
    }

    // Fetches pricing when none is held or it has no id. Example: a null pricing gives a null
    // pricing?.id and triggers a getPricing call, while a pricing with an id is used as is.
    private fun ensurePricingAndStartRide(vehicle: Vehicle, pricing: Pricing?): Single<RideState.GallaRo> {
        return if (pricing?.id == null) {
            pricingUseCase.getPricing(vehicle.id).flatMap { createRide(vehicle, it) }
        } else {
            createRide(vehicle, pricing)
        }
    }

    // Logs the error first. It tracks a pre-auth failure only for starts that came from pre-auth,
    // using the message, or toString when the message is null. Card visibility and error reporting
    // are then decided from the current ride state.
    private fun onStartRideError(error: Throwable, isFromPreAuth: Boolean, paymentMethod: String?) {
        timber.log.Timber.d(error)
        if (isFromPreAuth) {
            paymentTracker.trackPreAuthFailed(paymentMethod, error.message ?: error.toString())
        }
        // The card reopens only when no ride is active, and the error is reported against the ride
        // type that was selected at failure time. dalriTecSelected is read before doFinally
        // resets it, because this callback runs inside the subscribe error handler.
        withCurrentRideState { state ->
            viewState = if (state == RideState.NoRide) VehicleCardState.Opened else VehicleCardState.Hidden
            val ride = if (dalriTecSelected) {
                StartActionDescription.StartRide.StartDalriTec
            } else {
                StartActionDescription.StartRide.StartStandardRide
            }
            handleStartActionError(error, ride)
        }
    }

    // Reservation flow, disposed on destroy. On subscribe the card is hidden and
    // ReservationStarting is emitted. On success observeRideState is subscribed again so that the
    // reserved state reaches the card. On error the error is classified against StartReservation
    // and the card reopens. The idling event fires on both outcomes.
    private fun startReservation(vehicle: Vehicle) {
        bookingTracker.trackReserveClicked(vehicle)
        val completable = rideUseCase.startReservation(
            vehicle,
            pricing?.id,
            torvoZaRouteNavigationStorage.getRoute(),
            ReservationSource.VEHICLE_CARD,
            null,
        ).observeOn(schedulerProvider.main())
        val disposable = completable
            .doOnSubscribe {
                reservationInProgress = true
                viewState = VehicleCardState.Hidden
                events.rideActionEvents().accept(RideActionEvent.ReservationStarting)
            }
            .doFinally {
                reservationInProgress = false
                events.rideActionEvents().accept(RideActionEvent.LoadingFinished)
            }
            .subscribe(
                {
                    observeRideState()
                    tierIdlingResourceManager.onEvent(IdlingEvent.StartReservationFinished)
                },
                { e ->
                    handleStartActionError(e, StartActionDescription.StartReservation(vehicle))
                    viewState = VehicleCardState.Opened
                    tierIdlingResourceManager.onEvent(IdlingEvent.StartReservationFinished)
                },
            )
        disposeOnDestroy(disposable)
    }

    // Legacy pre-start checks. A reserved vehicle replaces the held one. The vehicle requirement
    // check is skipped only for QR starts when the skip flag is on. The ride starts only when the
    // DradaLin check is not required and the vehicle is ready; any other result ends here without
    // a start.
    private fun checkAndStartRide(
        showSafetyCheck: Boolean,
        isConfirmed: Boolean,
        isDalriTec: Boolean,
        isFromQrScan: Boolean,
    ) {
        withCurrentRideState { state ->
            if (state is RideState.ReservedRide) {
                vehicle = state.vehicle
            }
            val currentVehicle = requireNotNull(vehicle)
            val vehicleCheck = if (isFromQrScan && startRideContract.isQrPreCheckSkipped()) {
                Single.just(true)
            } else {
                vehicleContract.checkVehicleRequirements(currentVehicle)
            }
            val dradaLinCheck = locationCountryCodeRepository.getCountryCode()
                .flatMap { countryCode -> dradaLinContract.isDradaLinRequired(countryCode) }
            val checks = dradaLinCheck.zipWith(vehicleCheck).observeOn(schedulerProvider.main())
            disposeOnPause(
                checks.subscribeSingle { (dradaLinRequired, vehicleReady) ->
                    if (!dradaLinRequired && vehicleReady) {
                        // Set just before startRide so that createRide reads it. startRide runs
                        // with its default arguments, so the start is not treated as coming from
                        // pre-auth.
                        if (isDalriTec) dalriTecSelected = true
                        startRide()
                    }
                },
            )
        }
    }

    // Evaluated lazily on subscribe. The action is offered only for vehicle types that
    // SolteTecUseCase supports.
    fun navigationAction(selectedVehicle: SelectedVehicle): Observable<Optional<NavigationAction>> {
        return Observable.fromCallable<Optional<NavigationAction>> {
            if (solteTecUseCase.isSupported(selectedVehicle.vehicle.type)) {
                Some(NavigationAction(resourceProvider) {})
            } else {
                None
            }
        }
    }

    // Marks the vehicle in use on subscribe. On completion it tracks the start and may emit the
    // e-bike safety-check event.
    fun startSingleRide(vehicle: Vehicle, pricing: Pricing?): Completable {
        val completable = rideUseCase.startRide(vehicle, pricing?.id, torvoZaRouteNavigationStorage.getRoute())
            .observeOn(schedulerProvider.main())
        return completable
            .doOnSubscribe { vehicleContract.markVehicleInUse(vehicle) }
            .doOnComplete {
                deeplinkingTracker.trackRideStarted(vehicle)
                notifyEbikeSelected(vehicle)
            }
    }

    fun resetBanner() {
        bannerState = BannerState()
    }

    private fun isRingBellAvailable(ringBellAction: RingBellAction): Boolean {
        return ringBellAction is RingBellAction.Available || ringBellAction is RingBellAction.ConfirmationRequired
    }

    // Logs the code and message at warning level and reports a generic ServerError for the given
    // action.
    fun handleUnknownRideError(error: RideError, description: StartActionDescription) {
        timber.log.Timber.w("Start Ride - Unknown Error - Code: " + error.code + ", Title: " + error.message)
        events.startRideError().accept(StartRideErrorWrapper(description, ElvoZoError.ServerError()))
    }

    // Runs once a start action is confirmed. A Standard ride goes straight to startRide, skipping
    // requestStartRide's checks and click tracking. A Group ride goes through onDalriTecClicked,
    // which needs loaded pricing. A reservation starts directly.
    fun onStartActionConfirmed(action: StartActionDescription) {
        if (action is StartActionDescription.StartRide) {
            when (action.rideType) {
                RideType.Standard -> startRide()
                RideType.Group -> onDalriTecClicked()
                else -> Unit
            }
        } else if (action is StartActionDescription.StartReservation) {
            startReservation(action.vehicle)
        }
    }

    // Mirrors ride action events from startRideContract onto the card. DalriTecStarting and
    // RideStarting show Loading for Group and Standard and set reservationInProgress.
    // LoadingFinished clears both flags and leaves viewState as it is.
    fun observeRideActionEvents() {
        val observable = startRideContract.rideActionEvents().observeOn(schedulerProvider.main())
        val disposable = observable.subscribe(
            { event ->
                if (event is RideActionEvent.DalriTecStarting) {
                    reservationInProgress = true
                    viewState = VehicleCardState.Loading(RideType.Group, event.doNotDisplayPreAuth)
                } else if (event == RideActionEvent.LoadingFinished) {
                    reservationInProgress = false
                    dalriTecSelected = false
                } else if (event is RideActionEvent.RideStarting) {
                    reservationInProgress = true
                    viewState = VehicleCardState.Loading(RideType.Standard)
                }
            },
            { timber.log.Timber.d(it) },
        )
        disposeOnPause(disposable)
    }

    // Merges the fetched traits into the current flags instead of replacing them.
    fun loadVehicleTraits(vehicleId: String) {
        val single = vehicleTraitsUseCase.getTraits(vehicleId).observeOn(schedulerProvider.main())
        single.subscribeSingleSafe { traits ->
            vehicleTraits = TraitFlags.combine(vehicleTraits, traits)
        }
    }

    // Callback for a confirmed ring bell. It rings only when pricing and a vehicle are both held.
    private fun onRingBellConfirmed() {
        if (pricing != null) {
            val vehicle = vehicle
            if (vehicle != null) {
                ringBell(vehicle)
            }
        }
    }

    // Available rings at once. ConfirmationRequired emits ringBellClicks so a confirmation can be
    // shown, which later leads to onRingBellConfirmed. Any other action does nothing.
    fun onRingBellClicked() {
        val vehicle = vehicle
        if (vehicle != null) {
            when (ringBellAction) {
                is RingBellAction.Available -> ringBell(vehicle)
                is RingBellAction.ConfirmationRequired -> events.ringBellClicks().accept(Unit)
                else -> Unit
            }
        }
    }

    // Loads pricing for each non-empty selection, carrying the wallet's welcome-pass flag and the
    // selection along. On success it updates the label, estimate, pricing and contingent label.
    // With auto-start and a StartRide description, it requests the ride start and emits
    // startRideRequested. An error goes to handleError and ends this subscription until the next
    // resume.
    fun loadPricing(startActionDescription: StartActionDescription) {
        val disposable = inputs.selectedVehicle()
            .doOnNext { isPriceAndContingentLoading = true }
            .filter { it is Some }
            .flatMapSingle { optionalSelectedVehicle ->
                val selectedVehicle = optionalSelectedVehicle.toNullable() as SelectedVehicle
                val autoStartRide = selectedVehicle.autoStartRide
                loadVehiclePricing(autoStartRide, selectedVehicle.vehicle.id)
                    .zipWith(Single.just(selectedVehicle))
            }
            .observeOn(schedulerProvider.main())
            .subscribe(
                { (result, selectedVehicle) ->
                    isPriceAndContingentLoading = false
                    val pricing = result.pricing
                    val contingent = result.activeContingent
                    val autoStart = result.autostart
                    val hasWelcomePass = result.hasWelcomePass
                    // The new-pricing flag chooses between two presentations. One puts the
                    // formatted paused-per-minute and start prices in pricingState; the other
                    // builds the legacy contingent label.
                    if (vehicleCardNewPricingFeatureUseCase.isEnabled()) {
                        pricingStateFlow.value = NewPricingState(
                            priceFormatter.format(pricing.ridePausedPricePerMinute, pricing.currency),
                            priceFormatter.format(pricing.rideStartPrice, pricing.currency),
                            {},
                        )
                    } else {
                        activeContingentsLabel =
                            activeContingentLabelUseCase.createLabel(contingent, pricing, hasWelcomePass) {}
                    }
                    loadPriraLioEstimation(contingent, pricing)
                    // Setting pricing here runs onPricingChanged, which updates the pre-auth text.
                    this.pricing = pricing
                    // Kept for StartRideParams in both start paths.
                    activeContingentsLabelValue = shopVehicleMapper.mapActiveContingentLabel(contingent, pricing)
                    tierIdlingResourceManager.onEvent(IdlingEvent.PricingLoaded)
                    if (autoStart) {
                        if (startActionDescription is StartActionDescription.StartRide) {
                            when (startActionDescription.rideType) {
                                RideType.Standard, RideType.Group -> {
                                    // Scooters always get the safety check, and e-bikes get it
                                    // only when the CTA asked for one.
                                    val showSafetyCheck =
                                        selectedVehicle.vehicle.type == Vehicle.Type.SCOOTER || isEbikeSafetyCheck()
                                    startRideStateFlow.value = StartRideState(showSafetyCheck = showSafetyCheck)
                                    requestStartRide(
                                        showSafetyCheck = showSafetyCheck,
                                        isDalriTec = startActionDescription.rideType == RideType.Group,
                                        isFromQrScan = selectedVehicle.selectionType == VehicleSelectionType.QR,
                                        isTwoStepsStartRide = selectedVehicle.isTwoStepsStartRide,
                                    )
                                }
                                else -> Unit
                            }
                            // Emitted for any StartRide description with auto-start, after the
                            // start request above.
                            events.startRideRequested().emit()
                        }
                    }
                },
                { e ->
                    isPriceAndContingentLoading = false
                    timber.log.Timber.d(e)
                    handleError(false, "Vehicle Card - Price", e)
                },
            )
        disposeOnPause(disposable)
    }

    // True only with a payment method, the feature enabled, a vehicle held and DalriTec supported
    // for that vehicle.
    private fun canShowDalriTec(registrationStage: CustomerUseCase.RegistrationStage): Boolean {
        if (registrationStage == CustomerUseCase.RegistrationStage.HasPaymentMethod &&
            dalriTecFeatureUseCase.isEnabled()
        ) {
            val vehicle = vehicle
            return vehicle != null && dalriTecUseCase.isDalriTecSupported(vehicle)
        }
        return false
    }

    // Each ride update refreshes the ride, which hides the card on success.
    fun observeRideUpdates() {
        val disposable = startRideContract.rideUpdates().subscribe(
            { refreshRide() },
            { timber.log.Timber.d(it) },
        )
        disposeOnPause(disposable)
    }

    override fun setDalriTec(isDalriTec: Boolean) {
        dalriTecSelected = isDalriTec
    }

    // Each preselection request from startRideContract opens the preselection sheet on the main
    // scheduler.
    fun observePreselectionRequests() {
        val observable = startRideContract.preselectionRequests().observeOn(schedulerProvider.main())
        val disposable = observable.subscribe(
            { showPreselectionSheet() },
            { timber.log.Timber.d(it) },
        )
        disposeOnPause(disposable)
    }

    // Throws if the CTA is SafetyCheck while no vehicle is held. Otherwise it returns true only
    // for an e-bike under a safety-check CTA.
    private fun isEbikeSafetyCheck(): Boolean {
        if (ctaState is CtaState.SafetyCheck) {
            val vehicle = requireNotNull(vehicle)
            if (vehicle.type == Vehicle.Type.EBIKE) {
                return true
            }
        }
        return false
    }

    // Zips pricing with the wallet. When the pricing carries ActiveContingent.None, the contingent
    // is replaced with the shop's active contingent; a pricing with its own contingent keeps it.
    private fun loadVehiclePricing(autoStart: Boolean, vehicleId: String): Single<VehiclePricingDataResult> {
        val pricingSingle = pricingUseCase.getPricing(vehicleId)
        val walletSingle = walletUseCase.getWallet()
        return Single.zip(
            pricingSingle,
            walletSingle,
            BiFunction { pricing: Pricing, wallet ->
                VehiclePricingDataResult(pricing, autoStart, pricing.activeContingent, wallet.hasWelcomePass)
            },
        )
            .flatMap { vehiclePricingDataResult ->
                if (vehiclePricingDataResult.activeContingent == ActiveContingent.None) {
                    shopUseCase.getActiveContingent().flatMap { contingent ->
                        Single.just(vehiclePricingDataResult.copy(activeContingent = contingent))
                    }
                } else {
                    Single.just(vehiclePricingDataResult)
                }
            }
            .observeOn(schedulerProvider.main())
    }

    // False for any CTA state other than SafetyCheck.
    fun isSafetyCheckMandatory(): Boolean {
        return (ctaState as? CtaState.SafetyCheck)?.mandatory ?: false
    }

    // Reads the first ride state and tracks the failure only when it is NoRide, so a failure while
    // a ride is already running is not tracked.
    fun trackDalriTecFailed(vehicle: Vehicle) {
        val maybe = rideUseCase.rideState().firstElement()
        disposeOnDestroy(
            maybe.subscribeMaybe { state ->
                if (state is RideState.NoRide) {
                    usageTracker.trackDalriTecFailed(vehicle)
                }
            },
        )
    }

    // Fire-and-forget start: errors are only logged, and the chain is disposed on destroy rather
    // than on pause.
    private fun startRideWithUseCase(params: StartRideParams) {
        val completable = startRideUseCase.start(params).observeOn(schedulerProvider.main())
        val disposable = completable.subscribe({}, { timber.log.Timber.d(it) })
        disposeOnDestroy(disposable)
    }

    // Clears the stored card height and disposes the intercom helper after the parent cleanup.
    override fun onDestroyView() {
        super.onDestroyView()
        vehicleCardHeightRepository.clear()
        intercomHelper.dispose()
    }

    // Rewires all streams on every resume, because the pause disposer drops them. loadPricing is
    // always started with StartStandardRide here, so an auto-start triggered through it requests a
    // Standard ride.
    override fun onViewResumed() {
        super.onViewResumed()
        observeSelectedVehicle()
        loadPricing(StartActionDescription.StartRide.StartStandardRide)
        val distanceObservable = inputs.distance().observeOn(schedulerProvider.main())
        disposeOnPause(distanceObservable.subscribeObservable { distance = formatDistance(it) })
        observeCtaState()
        observeRideState()
        observeRideActionEvents()
        observeRideUpdates()
        observePreselectionRequests()
        // withLatestFrom drops cardHidden values that arrive before isRideRequestInProgress has
        // emitted. A hidden value always hides the card. A shown value opens it only when no
        // request or reservation is in progress, a vehicle is held and the card is not already
        // Loading.
        val cardHidden = inputs.cardHidden().observeOn(schedulerProvider.main())
            .withLatestFrom(rideUseCase.isRideRequestInProgress(), BiFunction { hidden: Boolean, loading: Boolean ->
                hidden to loading
            })
        disposeOnPause(
            cardHidden.subscribeObservable { (hidden, loading) ->
                if (hidden) {
                    viewState = VehicleCardState.Hidden
                } else if (!loading && !reservationInProgress && vehicle != null &&
                    viewState !is VehicleCardState.Loading
                ) {
                    viewState = VehicleCardState.Opened
                }
            },
        )
        // FeatureDrawer entry points are filtered out. Every other DalriTec entry point requests a
        // DalriTec start directly.
        val entryPoints = dalriTecNavigator.entryPoints().observe()
            .filter { it != DalriTecEntryPoint.FeatureDrawer }
        disposeOnPause(
            entryPoints.subscribeObservable {
                requestStartRide(isDalriTec = true)
            },
        )
    }

    // Shared start entry. A reserved ride supplies the vehicle, and a vehicle must be held by then
    // or requireNotNull throws. The click is tracked, then the flag picks either StartRideUseCase
    // with all flags or the legacy checkAndStartRide. isTwoStepsStartRide is only tracked and
    // forwarded to the use case.
    override fun requestStartRide(
        showSafetyCheck: Boolean,
        isConfirmed: Boolean,
        isDalriTec: Boolean,
        isFromQrScan: Boolean,
        isTwoStepsStartRide: Boolean,
    ) {
        withCurrentRideState { state ->
            val isReserved = state is RideState.ReservedRide
            if (isReserved) {
                vehicle = (state as RideState.ReservedRide).vehicle
            }
            bookingTracker.trackStartRideClicked(
                requireNotNull(vehicle),
                isConfirmed,
                isReserved,
                isDalriTec,
                isTwoStepsStartRide,
            )
            if (startRideContract.isNewStartElvoZoEnabled()) {
                startRideWithUseCase(
                    StartRideParams(
                        vehicle = requireNotNull(vehicle),
                        pricing = pricing,
                        activeContingentsLabel = activeContingentsLabelValue,
                        isDalriTec = isDalriTec,
                        showSafetyCheck = showSafetyCheck,
                        isConfirmed = isConfirmed,
                        isTwoStepsStartRide = isTwoStepsStartRide,
                        isReserved = isReserved,
                        isSafetyCheck = isEbikeSafetyCheck(),
                    ),
                )
            } else {
                checkAndStartRide(showSafetyCheck, isConfirmed, isDalriTec, isFromQrScan)
            }
        }
    }

    private fun trackDeeplinkVehicle(vehicle: Vehicle) {
        deeplinkingTracker.trackVehicleSelected(vehicle.id, vehicle.code.toString())
    }

    private fun trackVehicleCardViewed(vehicle: Vehicle) {
        disposeOnPause(trackVehicleCardViewedUseCase.track(vehicle).subscribeCompletableSafe())
    }

    // Builds the sheet with three callbacks. The first dismisses the sheet and preselects scooters
    // and e-bikes, excluding the current vehicle. The second opens the QR scanner and dismisses
    // the sheet. The third does nothing.
    private fun showPreselectionSheet() {
        val sheet = qrScannerContract.createPreselectionSheet(
            PreselectionSheetCallbacks(
                { bottomSheet ->
                    bottomSheet.dismiss()
                    val completable = preselectionContract.preselectVehicles(
                        listOf(Vehicle.Type.SCOOTER, Vehicle.Type.EBIKE),
                        excludedVehicles = listOf(vehicle),
                    ).observeOn(schedulerProvider.main())
                    val disposable = completable.subscribe({}, { timber.log.Timber.d(it) })
                    disposeOnPause(disposable)
                },
                { bottomSheet ->
                    openQrScanner()
                    bottomSheet.dismiss()
                },
                {},
            ),
        )
        router.navigate(BottomSheetDestination(sheet))
    }

    // Formats minutes and price into the estimation text, shown with the normal estimate icon.
    private fun showEstimatedCost(minutes: Int, price: String) {
        val text = resourceProvider.getString(R.string.ride_cost_estimation, minutes, price)
        setEstimation(PriraLioEstimation(text, app.featureflags2.R.drawable.ic_estimation))
    }

    // Runs when the contingent changes outside a pricing load. With new pricing enabled, the
    // pricing state is reset to its default. Both label values are rebuilt only when pricing is
    // held.
    fun onActiveContingentChanged(activeContingent: ActiveContingent, hasWelcomePass: Boolean) {
        if (vehicleCardNewPricingFeatureUseCase.isEnabled()) {
            pricingStateFlow.value = NewPricingState()
        }
        val pricing = pricing
        if (pricing != null) {
            activeContingentsLabel =
                activeContingentLabelUseCase.createLabel(activeContingent, pricing, hasWelcomePass) {}
            activeContingentsLabelValue = shopVehicleMapper.mapActiveContingentLabel(activeContingent, pricing)
        }
    }

    private fun openQrScanner() {
        router.navigate(
            QrScannerDestination(
                QrScannerInputData(
                    resourceProvider.getString(R.string.qr_scanner_title),
                    openedSource = QrScannerOpenedSource.MAP,
                ),
            ),
        )
    }

    // The pre-auth text changes only for a pricing with maxPreAuthAmount. A null pricing, or one
    // with no amount, leaves the previous text.
    private fun onPricingChanged(pricing: Pricing?) {
        if (pricing != null) {
            val maxPreAuthAmount = pricing.maxPreAuthAmount
            if (maxPreAuthAmount != null) {
                preAuthDescription = preAuthTextMapper.map(maxPreAuthAmount, pricing.currency)
            }
        }
    }

    // Reads the current selection synchronously; the BehaviorRelay starts with None, so
    // blockingFirst returns at once. Without a vehicle, the UNKNOWN type is used. The click action
    // opens the Intercom home space when Intercom is enabled, and the document verification screen
    // otherwise.
    fun updateDocumentError(ctaState: CtaState) {
        val selectedVehicle = inputs.selectedVehicle().blockingFirst().toNullable()
        val vehicle = selectedVehicle?.vehicle
        val type = vehicle?.type ?: Vehicle.Type.UNKNOWN
        val (title, description) = vehicleCardDocumentErrorUseCase.createDocumentError(type, ctaState) {
            if (legacyContract.isIntercomEnabled()) {
                intercomHelper.initialize()
                intercomHelper.open(IntercomSpace.HOME)
                intercomTrackerContract.trackIntercomOpened(IntercomSource.SOURCE_DLV)
            } else {
                router.navigate(DocumentVerificationDestination)
            }
        }
        documentErrorTitle = title
        documentErrorDescription = description
    }

    // Resolves to an empty optional when canShowDalvaLiaBanner is false. Otherwise it resolves to
    // the config from renvaRoUseCase, delivered on the main scheduler.
    fun loadDalvaLiaConfig(vehicleId: String): Single<Optional<DalvaLiaVehicleConfig>> {
        val canShow = canShowDalvaLiaBanner()
        return canShow.flatMap { canShowDalvaLiaBanner ->
            if (canShowDalvaLiaBanner) {
                renvaRoUseCase.getDalvaLiaConfig(vehicleId)
                    .flatMap { config -> Single.just(config.toOptional()) }
                    .observeOn(schedulerProvider.main())
            } else {
                Single.just(Optional.toOptional<DalvaLiaVehicleConfig>(null))
            }
        }
    }

    // Hides the card before emitting shopOpened and navigating, then tracks the VehicleCard entry
    // point.
    fun openShop() {
        viewState = VehicleCardState.Hidden
        events.shopOpened().emit()
        router.navigate(ShopDestination)
        shopTrackerContract.trackShopOpened(ShopEntryPoint.VehicleCard)
    }

    // No plate text when the vehicle is null or its plate equals the code as text. Example:
    // "ABC123" has length 6 and half (6+1)/2 = 3, giving "ABC" and "123"; "AB123" has half 3,
    // giving "AB1" and "23".
    private fun updateLicensePlate(vehicle: Vehicle?) {
        var text: String? = null
        if (vehicle != null) {
            val licencePlate = vehicle.licencePlate
            if (licencePlate != vehicle.code.toString()) {
                // Splits the plate into two lines of (almost) equal length
                val half = (licencePlate.length + 1) / 2
                text = licencePlate.take(half) + "\n" + licencePlate.drop(half)
            }
        }
        licensePlate = text
    }

    // Plain start request with every flag false.
    fun onStartRideClicked() {
        requestStartRide(false, false, false, false, false)
    }

    // Visible only while Loading for Standard or Group without dontShowPreAuth, and only with a
    // pricing that has maxPreAuthAmount. Example: Loading(Group, true) hides it, while
    // Loading(Standard) with such a pricing shows it.
    fun updatePreAuthNotification(state: VehicleCardState) {
        isPreAuthNotificationVisible =
            if (pricing?.maxPreAuthAmount != null && state is VehicleCardState.Loading) {
                (state.rideType == RideType.Standard || state.rideType == RideType.Group) && !state.dontShowPreAuth
            } else {
                false
            }
    }

    // Refreshes on io, then hides the card on main and signals RideUpdated. Errors are only
    // logged.
    private fun refreshRide() {
        val completable = rideUseCase.refreshRide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
        val disposable = completable.subscribe(
            {
                viewState = VehicleCardState.Hidden
                tierIdlingResourceManager.onEvent(IdlingEvent.RideUpdated)
            },
            { timber.log.Timber.d(it) },
        )
        disposeOnPause(disposable)
    }

    private fun openRenvaRo() {
        router.navigate(RenvaRoDestination)
    }

    // With pricing held, it starts with the safety check when the CTA is any SafetyCheck. Without
    // pricing, only RegistrationRequired does anything, and it opens registration.
    fun onCtaClicked() {
        if (pricing != null) {
            startRideStateFlow.value = StartRideState(showSafetyCheck = ctaState is CtaState.SafetyCheck)
            requestStartRide(showSafetyCheck = ctaState is CtaState.SafetyCheck)
        } else if (ctaState is CtaState.RegistrationRequired) {
            router.navigate(RegistrationDestination())
        }
    }

    // Expanded stores its height and, when a vehicle is held, loads the DalvaLia details and emits
    // cardExpanded; without a vehicle the banner is cleared. Collapsed stores height 0. Other
    // states change nothing.
    fun onCardStateChanged(state: VehicleCardBottomSheet.State) {
        if (state is VehicleCardBottomSheet.State.Expanded) {
            updateCardHeight(state.height)
            vehicle?.let {
                loadVehicleDetails(it.id)
                events.cardExpanded().emit()
            } ?: resetBanner()
        } else if (state == VehicleCardBottomSheet.State.Collapsed) {
            updateCardHeight(0.0)
        }
    }

    fun updateCardHeight(height: Double) {
        vehicleCardHeightRepository.setHeight(height)
    }

    fun loadVehicleDetails(vehicleId: String) {
        loadDalvaLia(vehicleId)
    }

    // Fetches the CTA state for each non-empty selection and applies it on main. An error is
    // logged and ends the subscription until the next resume.
    fun observeCtaState() {
        val disposable = inputs.selectedVehicle()
            .ofType<Some<SelectedVehicle>>()
            .map { it.value.vehicle }
            .flatMap { vehicle -> vehicleCardActionUseCase.getCtaState(vehicle).toObservable() }
            .observeOn(schedulerProvider.main())
            .subscribe(
                { updateCtaState(it) },
                { timber.log.Timber.d(it) },
            )
        disposeOnPause(disposable)
    }

    private fun awaitGallaRo(): Single<RideState.GallaRo> {
        return Single.defer {
            // The defer makes the rideState subscription start only after the start-ride call has
            // succeeded. The caller gets the first GallaRo state emitted after that, and any NoRide
            // or ReservedRide states seen earlier are skipped.
            rideUseCase.rideState().ofType<RideState.GallaRo>().firstOrError()
        }
    }

    // Main selection pipeline. Every emission resets the actions to Loading and tracks a card view
    // before any filtering. Emissions while a reservation is in progress or the card is hidden are
    // dropped. Both withLatestFrom steps need their source to have emitted; cardHidden always has
    // through its default. switchMap drops action loading for a previous vehicle when a new one
    // arrives.
    fun observeSelectedVehicle() {
        val actions = inputs.selectedVehicle()
            .doOnNext { optional ->
                val selectedVehicle = optional.toNullable()
                vehicleActionsState = VehicleCardActionsState.Loading
                selectedVehicle?.vehicle?.let { trackVehicleCardViewed(it) }
            }
            .withLatestFrom(inputs.cardHidden(), BiFunction { optional: Optional<SelectedVehicle>, hidden: Boolean ->
                optional to hidden
            })
            .withLatestFrom(rideUseCase.rideState(), BiFunction { pair: Pair<Optional<SelectedVehicle>, Boolean>, state: RideState ->
                Triple(pair.first, pair.second, state)
            })
            .filter { (_, hidden, _) -> !reservationInProgress && !hidden }
            .map { (optional, _, state) -> optional to state }
            .observeOn(schedulerProvider.main())
            .doOnNext { (optional, state) ->
                val selectedVehicle = optional.toNullable()
                val autoStart = selectedVehicle?.autoStartRide ?: false
                // Any GallaRo state, or no selection at all, hides the card. An auto-start
                // selection also keeps the card hidden, because loadPricing then requests the ride
                // start without waiting for user input.
                viewState = if (selectedVehicle != null && state !is RideState.GallaRo) {
                    crashTrackerWrapper.log("vehicle " + selectedVehicle.vehicle.id + " selected")
                    if (autoStart) VehicleCardState.Hidden else VehicleCardState.Opened
                } else {
                    VehicleCardState.Hidden
                }
                // On a change of vehicle, including to none, the banner is reset or reloaded, the
                // traits are reseeded and pricing is cleared until loadPricing refills it. Details
                // load only when the card was opened.
                if (selectedVehicle?.vehicle != vehicle) {
                    if (selectedVehicle == null) {
                        resetBanner()
                    } else if (viewState is VehicleCardState.Opened) {
                        loadVehicleDetails(selectedVehicle.vehicle.id)
                    }
                    vehicleTraits = selectedVehicle?.vehicle?.traits ?: 0
                    pricing = null
                }
                // Each kept emission tracks a deeplink selection and saves the code for
                // startRideWithSavedVehicle.
                vehicle = selectedVehicle?.vehicle
                selectedVehicle?.vehicle?.let {
                    trackDeeplinkVehicle(it)
                    preAuthPaymentDataSource.saveVehicleCode(it.code)
                }
                tierIdlingResourceManager.onEvent(IdlingEvent.VehicleSelected)
            }
            .map { (optional, _) -> optional }
            .ofType<Some<SelectedVehicle>>()
            .switchMap { (selectedVehicle) ->
                loadActions(selectedVehicle)
                    .map<ActionsLoadState> { ActionsLoadState.Loaded(it) }
                    .startWith(ActionsLoadState.Loading)
            }
            .subscribeOn(schedulerProvider.main())
        disposeOnPause(
            actions.subscribeObservable { state ->
                val loaded = state as? ActionsLoadState.Loaded
                // Loading states are ignored here because the earlier doOnNext already set
                // vehicleActionsState to Loading.
                if (loaded != null) {
                    updateActions(loaded.actions)
                }
            },
        )
    }

    // Wraps a config that may be null so that its absence can pass through showDalvaLiaBanner.
    class DalvaLiaResult(val config: DalvaLiaVehicleConfig?)

    // Compared by list content; an empty list means no banner.
    data class BannerState(val bannerData: List<BannerData> = emptyList())

    // Written by the host and read by this view model.
    interface VehicleCardInputs {
        fun selectedVehicle(): Relay<Optional<SelectedVehicle>>

        fun cardHidden(): Relay<Boolean>

        fun distance(): Relay<Int>
    }

    // Signals to the view layer; the events object shows which of these replay their latest value.
    interface VehicleCardEvents {
        fun paymentAuthError(): Relay<PaymentAuthError>

        fun rideActionEvents(): Relay<RideActionEvent>

        fun startRideError(): Relay<StartRideErrorWrapper<ElvoZoError>>

        fun bannerDismissed(): Relay<Unit>

        fun cardVisibility(): Relay<Boolean>

        fun documentErrorVisibility(): Relay<Boolean>

        fun ringBellClicks(): Relay<Unit>

        fun shopOpened(): Relay<Unit>

        fun safetyCheckVehicle(): Relay<Vehicle>

        fun rideStartBlocked(): PublishRelay<Unit>

        fun startRideRequested(): Relay<Unit>

        fun cardExpanded(): Relay<Unit>

        fun paymentSubcodeError(): Relay<PaymentSubcodeError>

        fun paymentRideError(): Relay<PaymentRideError>
    }

    // Text and icon for the estimate row.
    data class PriraLioEstimation(val text: String, val drawableResId: Int)

    // Hidden and Opened toggle the card. Loading marks a start in progress and drives the pre-auth
    // notification.
    sealed class VehicleCardState {
        data object Hidden : VehicleCardState()

        data class Loading(val rideType: RideType, val dontShowPreAuth: Boolean = false) : VehicleCardState()

        data object Opened : VehicleCardState()
    }

    // Lets the switchMap emit Loading first for each new selection before the actions arrive.
    sealed class ActionsLoadState {
        data class Loaded(val actions: List<VehicleCardAction>) : ActionsLoadState()

        object Loading : ActionsLoadState()
    }

    // Pricing joined with the auto-start flag, the contingent (which loadVehiclePricing may
    // replace) and the wallet's welcome-pass flag.
    data class VehiclePricingDataResult(
        val pricing: Pricing,
        val autostart: Boolean,
        val activeContingent: ActiveContingent,
        val hasWelcomePass: Boolean,
    )
}
