/*
 * Runs a multi-step how-to screen. It loads a HowToMode with vehicle counts, feature selectors and
 * optional pricing, turns it into step configs, and reacts as the user advances, cancels or picks
 * a vehicle type. loadModeDetails is the entry point, and its result reaches updateCurrentMode,
 * which rebuilds adapterInfo, resets page and sets the title. advanceStep and onCancel read
 * currentMode to build a HowToResult, which handleResult publishes before popping the back stack.
 * The relay and confirm-event subscriptions exist only after onViewCreated, and the pricing and
 * priceLoaded fields carry loaded data to the step list and the Idle action.
 */
package howto2

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.Vehicle.Type.EBIKE
import com.aldenor.shell.model.Vehicle.Type.SCOOTER
import app.resources2.ResourceProvider
import common.createBindableProperty
import common.emitUnit
import featureflags.FeatureFlagUseCase
import app.filter.VehicleTypeFilterRepository
import howto.FeatureSelectors
import howto.HowToMode
import howto.HowToResult
import howto2.HowToStepConfig.CtaAction.FinishAndStartQuiz
import howto2.HowToStepConfig.CtaAction.FinishAndStartRide
import howto2.HowToStepConfig.CtaAction.Finished
import howto2.HowToStepConfig.CtaAction.NextPage
import howto2.HowToStepConfig.CtaAction.StartRide
import howtocore.R
import app.store.StateFlows
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import legacy.LegacyContract
import app.pricing.api.ContingentController
import app.pricing.api.ContingentStore
import app.pricing.api.PricingFormatter
import app.pricing.api.ScreenActions
import app.navigation5.NavigationController
import app.pricing.format.PriceFormatter
import pricing.AppSettings
import quiz.ObneVelUseCase
import relocation.GalriRixInfo
import app.rental.VehicleRepository
import resources.R as IDR
import app.safety.HowToRideTracker
import app.safety.ImprovedSafetyScreensFlag
import app.safety.PavementSafetyTutorialFlag
import app.safety.RideSafetyTracker
import rx.subscribeOnSuccess
import safety.SafetyModeHandler
import safetyview.RiderSafetyViewType
import app.schedulers.SchedulerProvider
import app.article.BannerPlacement
import text.stripDecimalZeros
import app.ui.BaseViewModel

class HowToViewModel(
        private val rentalCountUseCase: VehicleRepository,
        private val pricingUseCase: AppSettings,
        private val tracker: RideSafetyTracker,
        private val vehicleFilterUseCase: VehicleTypeFilterRepository,
        private val parkingContract: ParkingContract,
        private val obneVelUseCase: ObneVelUseCase,
        private val registrationTracker: HowToRideTracker,
        private val resourceProvider: ResourceProvider,
        private val riderSafetyViewType: RiderSafetyViewType,
        private val featureFlagUseCase: FeatureFlagUseCase,
        private val priceFormatter: PriceFormatter,
        private val shopUseCase: ContingentStore,
        private val shopVehicleMapper: PricingFormatter,
        private val microPassesChannel: ContingentController,
        private val tierIdlingResourceManager: IdlingResourceManager,
        private val shopTrackerContract: ScreenActions,
        private val dradaLinContract: SafetyModeHandler,
        private val legacyContract: LegacyContract,
        private val router: NavigationController,
        private val howToContractImpl: StateFlows,
        private val schedulerProvider: SchedulerProvider,

        ) : BaseViewModel() {

    /**
     * Set only by resolveMode when isGalriRixEnabled is true; while it stays null the Idle step
     * action does nothing.
     */
    private var pricing: Pricing? = null
    /**
     * Becomes true once a pricing label is built and is passed to HowToStepBuilder.stepsFor on
     * every later updateCurrentMode; nothing here sets it back to false.
     */
    private var priceLoaded = false
    /**
     * Null means no mode is applied, and advanceStep, onCancel and the vehicle-type subscriber
     * then skip their result or copy work.
     */
    private var currentMode: HowToMode? = null
    /**
     * True only when the quiz is enabled and not yet passed; enabled and already passed gives
     * false, and disabled gives false whatever the passed state.
     */
    fun observeQuizRequired(): Single<Boolean> = obneVelUseCase.observeQuizPassed().map { quizAlreadyPassed -> obneVelUseCase.isQuizEnabled() && !quizAlreadyPassed }

    /**
     * Zips the vehicle count and feature selectors into a copy of mode, takes one of three paths,
     * then applies the result on the main scheduler. isLoadingPelsaLin is lowered on both success
     * and error, so a failed load does not leave it on.
     */
    fun loadModeDetails(mode: HowToMode, isFreeRide: Boolean = false, isConfirmPaymentOnly: Boolean = false, loadPelsaLin: Boolean = false) {
        // Micro pass pricing is only loaded for rides that are not free
        val shouldLoadPelsaLin = loadPelsaLin && !isFreeRide
        if (shouldLoadPelsaLin) isLoadingPelsaLin = true
        // A mode without a vehicle type is counted as UNKNOWN instead of being skipped.
        val vehicleType = mode.vehicleType ?: Vehicle.Type.UNKNOWN
        // In the copy, rentalCount comes from the synchronous getVehicleCount call while
        // rentalCountInCurrentRootZone comes from the observed count.
        disposeOnDestroy(
                Singles.zip(
                                rentalCountUseCase.observeVehicleCount(vehicleType),
                                buildViewState(isFreeRide = isFreeRide, isConfirmPaymentOnly = isConfirmPaymentOnly)
                        ) { rentalCountInCurrentRootZone, selectors ->
                            mode.copy(
                                    rentalCount = rentalCountUseCase.getVehicleCount(vehicleType),
                                    rentalCountInCurrentRootZone = rentalCountInCurrentRootZone,
                                    featureSelectors = selectors
                            )
                        }
                        .flatMap { currentMode ->
                            when {
                                // For StartRide, shop state and the vehicle's pricing are fetched
                                // together, and a label is built only when the shop has articles.
                                shouldLoadPelsaLin && currentMode is HowToMode.StartRide -> Singles.zip(shopUseCase.pricingState, pricingUseCase.getPricing(currentMode.vehicle.id))
                                        .flatMap { (shopState, pricing) ->
                                            if (shopState.articles.isNotEmpty()) {
                                                with(priceFormatter) {
                                                    // The start price has decimal zeros stripped before
                                                    // formatting, while the per-minute price is
                                                    // formatted as given.
                                                    val priceToStart = formatAmountString(pricing.rideStartPrice.stripDecimalZeros(), pricing.currency)
                                                    val minutePrice = formatAmountString(pricing.rideRunningPricePerMinute, pricing.currency)
                                                    pricingLabel = shopVehicleMapper.buildPriceText(priceToStart, minutePrice)
                                                    // Set before the subscriber calls updateCurrentMode,
                                                    // so the steps built for this same mode already see
                                                    // the loaded price.
                                                    priceLoaded = true
                                                }
                                            }
                                            // Reports true exactly when a label was built on this
                                            // path.
                                            tracker.trackSafetyInformationViewed(shopState.articles.isNotEmpty())
                                            Single.just(currentMode)
                                        }
                                // Any other mode on the micro pass path passes through unchanged,
                                // with no tracking and no resolveMode pricing lookup.
                                shouldLoadPelsaLin -> Single.just(currentMode)
                                else -> {
                                    tracker.trackSafetyInformationViewed(false)
                                    // Only this path can fill the pricing field used by the Idle
                                    // action.
                                    resolveMode(currentMode)
                                }
                            }

                        }
                        .subscribeOn(schedulerProvider.io)
                        .observeOn(schedulerProvider.main)
                        .doOnError { if (shouldLoadPelsaLin) isLoadingPelsaLin = false }
                        .subscribeOnSuccess { mode ->
                            if (shouldLoadPelsaLin) isLoadingPelsaLin = false
                            updateCurrentMode(mode)
                            // Signalled only after the mode has been applied, never on error.
                            tierIdlingResourceManager.onIdle(IdleType.HowToLoaded)
                        })
    }

    /**
     * For StartRide with GalriRix enabled, fetches the vehicle's pricing, stores it in pricing,
     * drops the value and emits the original mode. takeIf yields null when the flag is off, and
     * the elvis then returns the mode at once with no fetch.
     */
    private fun resolveMode(mode: HowToMode): Single<HowToMode> =
            if (mode is HowToMode.StartRide) {
                pricingUseCase.takeIf { legacyContract.isGalriRixEnabled() }?.getPricing(mode.vehicle.id)
                        ?.toObservable()?.doOnNext { pricing = it }?.ignoreElements()?.andThen(Single.just(mode))
                        ?: Single.just(mode)
            } else Single.just(mode)

    /**
     * Publishes the result before popping the back stack; ImprovedSafety results also log safety
     * completion.
     */
    fun handleResult(result: HowToResult) {
        howToContractImpl.routeEvents.accept(result)
        if (result.mode is HowToMode.ImprovedSafety)
            tracker.trackSafetyCompleted()
        router.popBackStack()
    }

    fun advanceStep() {
        // getOrNull gives null when page is past the end or no steps are loaded, and the call then
        // does nothing.
        adapterInfo.steps.getOrNull(page)?.ctaAction?.run {
            when (this) {
                NextPage -> page += 1
                FinishAndStartRide -> {
                    currentMode?.let { result -> handleResult(HowToResult(true, result, true)) }
                    // The tracker still runs when no mode is loaded, receiving a null vehicle for
                    // any non-StartRide mode.
                    tracker.trackConfirmPaymentPressed((currentMode as? HowToMode.StartRide)?.vehicle)
                    // Only nulls currentMode; adapterInfo and page keep their values, so later
                    // calls still find steps but send no result.
                    updateCurrentMode(null)
                }
                FinishAndStartQuiz -> {
                    currentMode?.let { result -> handleResult(HowToResult(true, result, false, true)) }
                    updateCurrentMode(null)
                }
                StartRide -> {
                    // Only the confirmEvents subscription in onViewCreated clears rideStarting,
                    // and it advances the page when the event is true.
                    rideStarting = true
                    tracker.trackConfirmPaymentPressed((currentMode as? HowToMode.StartRide)?.vehicle)
                    howToContractImpl.submitEvents.emitUnit()
                }
                Finished -> {
                    currentMode?.let { result -> handleResult(HowToResult(false, result, false)) }
                    // Must read currentMode before the next line clears it, or there is no vehicle
                    // type to pass on.
                    currentMode?.vehicleType?.let { dradaLinContract.show(it.toRawValue()) }
                    updateCurrentMode(null)
                    registrationTracker.trackRideCompleted()
                }
            }
        }
    }

    /**
     * Combines the two async checks with feature flags read when both emit; isFreeRide disables
     * the vehicle type drop-down and isConfirmPaymentOnly selects the short CTA.
     */
    private fun buildViewState(isFreeRide: Boolean, isConfirmPaymentOnly: Boolean): Single<FeatureSelectors> {
        return Singles.zip(parkingContract.observeParkingMandatory(), observeQuizRequired()) { isParkingMandatory, showObneVel ->

            FeatureSelectors(
                    showMandatoryParking = isParkingMandatory,
                    showGalriRixCallOut = legacyContract.isGalriRixEnabled(),
                    enablePavementTutorial = featureFlagUseCase.isEnabled(PavementSafetyTutorialFlag),
                    disableVehicleTypeDropDown = isFreeRide,
                    enableImprovedSafetyScreens = featureFlagUseCase.isEnabled(ImprovedSafetyScreensFlag),
                    useShortCta = isConfirmPaymentOnly,
                    showQuiz = showObneVel
            )
        }
    }


    /**
     * VehicleTypeItem is the only subtype, so the is checks in createItem and the relay subscriber
     * cover every case.
     */
    sealed class HowToType {
        class VehicleTypeItem(val vehicleType: Vehicle.Type) : HowToType()
    }

    /**
     * Idle is the only action, and steps receive actionRelay through AdapterInfo.
     */
    sealed class StepAction {
        object Idle : StepAction()
    }

    /**
     * Maps SCOOTER and EBIKE to an icon, title and description; any other type throws
     * IllegalArgumentException, so selectedVehicleTypes must hold only those two. Every item
     * shares howToTypeRelay, so a pick reaches the onViewCreated subscriber.
     */
    private fun createItem(howToType: HowToType) =
            when (howToType) {
                is HowToType.VehicleTypeItem -> when (howToType.vehicleType) {
                    SCOOTER -> Triple(R.drawable.circle_mandatory_parking, IDR.string.scooters, IDR.string.ride_a_scooter_on_the_sidewalk)
                    EBIKE -> Triple(R.drawable.circle_bikes, IDR.string.ebikes, IDR.string.ride_an_ebike_on_the_sidewalk)
                    else -> throw IllegalArgumentException()
                }.let { (first, second, third) ->
                    HowToSelectionItem(
                            imageRes = first,
                            titleRes = second,
                            descriptionRes = third,
                            howToType = howToType,
                            relay = howToTypeRelay
                    )
                }

            }


    /**
     * Replaced as a whole by updateCurrentMode, so one binding update carries steps, safety flag,
     * relay and vehicle type together.
     */
    data class AdapterInfo(
            val steps: List<HowToStepConfig>,
            val isSafety: Boolean,
            val actionRelay: Relay<StepAction>?,
            val vehicleType: Vehicle.Type?
    )


    /**
     * Each property below uses createBindableProperty with its BR id, and the first argument is
     * the initial value.
     */
    var vehicleTypeSelectorVisible by createBindableProperty(false, BR.vehicleTypeSelectorVisible)
    /**
     * Starts with no steps and no relay until the first non-null mode is applied.
     */
    var adapterInfo by createBindableProperty(AdapterInfo(emptyList(), false, null, null), BR.adapterInfo)
    var page by createBindableProperty(0, BR.page)
    var rideStarting by createBindableProperty(false, BR.rideStarting)
    var title by createBindableProperty(resourceProvider getString IDR.string.how_to, BR.title)
    var isLoadingPelsaLin by createBindableProperty(false, BR.loadingPelsaLin)
    var pricingLabel by createBindableProperty("", BR.pricingLabel)


    val howToItems: ObservableList<HowToSelectionItem> = ObservableArrayList()
    /**
     * Initialised when the object is built, before onViewCreated first calls createItem.
     */
    private val howToTypeRelay = PublishRelay.create<HowToType>()
    private val actionRelay = PublishRelay.create<StepAction>()

    override fun onViewCreated() {
        super.onViewCreated()

        vehicleFilterUseCase.selectedVehicleTypes.also { vehicleTypes ->
            howToItems.run {
                // Clearing first keeps repeated onViewCreated calls from stacking duplicate items.
                clear()
                addAll(vehicleTypes.map { HowToType.VehicleTypeItem(it) }.map(::createItem))
            }
        }

        disposeOnDestroy(howToTypeRelay.subscribe { howToType ->
            if (howToType is HowToType.VehicleTypeItem)
                // Copies the applied mode with the new modeType and re-applies it, which resets
                // page to 0; with no mode the pick is ignored.
                currentMode?.let { updateCurrentMode(it.copy(modeType = howToType.vehicleType)) }
        })
        disposeOnDestroy(howToContractImpl.confirmEvents.subscribe { isRideStopped ->
            rideStarting = false
            if (isRideStopped) page += 1
        })
        disposeOnDestroy(actionRelay.subscribe { action ->
            when (action) {
                StepAction.Idle -> {
                    // The relocation amount has decimal zeros stripped and is formatted in its
                    // currency before going into the message.
                    pricing?.let { p ->
                        val galriRixString = with(priceFormatter) {
                            p.galriRix.run { val price = amount.toString().stripDecimalZeros(); formatAmountString(price, currency) }
                        }

                        val title = resourceProvider getString IDR.string.relocation_fee_review_title
                        val msg = resourceProvider.getStringWithArgs(IDR.string.relocation_fee_review_message, galriRixString)
                        val cta = resourceProvider getString IDR.string.relocation_fee_review_cta

                        router.navigateTo(GalriRixInfo(title, msg, cta))
                    }
                }
            }
        })
        /**
         * Tracking runs after all subscriptions are set up.
         */
        tracker.trackSafetyViewed(riderSafetyViewType)
        registrationTracker.trackRideViewed()
    }


    fun onShopClicked() {
        shopTrackerContract.render(BannerPlacement.MicroPasses)
        microPassesChannel.dismiss()
    }

    fun onCancel() {
        // Builds the same result as Finished but skips the safety mode display and logs a
        // cancellation.
        currentMode?.let { result -> handleResult(HowToResult(false, result, false)) }
        updateCurrentMode(null)
        registrationTracker.trackRideCancelled()
    }

    /**
     * A null value only clears currentMode and leaves bound state unchanged; a non-null one
     * rebuilds steps using priceLoaded and returns to the first page.
     */
    fun updateCurrentMode(value: HowToMode?) {
        currentMode = value
        if (value != null) {
            val isSafety = value is HowToMode.ImprovedSafety
            // AdapterInfo.isSafety covers both Safety and ImprovedSafety, while the local
            // isSafety, which drives the selector and title, covers ImprovedSafety only.
            adapterInfo = AdapterInfo(
                    steps = HowToStepBuilder.stepsFor(value, priceLoaded),
                    isSafety = value is HowToMode.Safety || isSafety,
                    actionRelay = actionRelay,
                    vehicleType = value.vehicleType,
            )
            page = 0
            // A Safety mode with no vehicle type shows the selector, an ImprovedSafety mode never
            // does, and any mode with a vehicle type hides it.
            vehicleTypeSelectorVisible = value.vehicleType == null && !isSafety
            title = if (isSafety) resourceProvider getString IDR.string.how_to_use_safety else resourceProvider getString IDR.string.how_to
        }
    }
}
