/*
 * Runs a paged how-to guide: a chooser list of vehicle types, plus an optional safety entry, and a
 * sequence of steps for the mode being shown. loadMode combines stored step positions and feature
 * switches in one zipped Single, copies them into the given HowToMode, caches pricing for
 * start-ride modes when supported, and passes the result to applyModeUi, the only place the mode
 * field is assigned. onViewCreated must run first, because it wires the selection, input and
 * screen-action relays and disposes them on destroy. onCtaClicked reads the action of the step at
 * page and either advances the page, requests a rental start, or emits a HowToResult on
 * howToFinished and clears the mode; close emits an unsuccessful result the same way.
 */
package com.aldenor.app.ui.map.howto

import androidx.annotation.Keep
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.app.R
import com.aldenor.app.model.FeatureFlag
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.GalriRix
import com.aldenor.app.model.Vehicle
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.tracking.RegistrationTracker
import com.aldenor.app.tracking.UsageTracker
import com.aldenor.app.ui.map.howto.HowToStepConfig.CtaActionType
import com.aldenor.app.ui.map.howto.HowToViewModel.HowToMode.EndRideMode
import com.aldenor.app.ui.map.howto.HowToViewModel.HowToMode.ImprovedSafetyMode
import com.aldenor.app.ui.map.howto.HowToViewModel.HowToMode.StartRideMode
import com.aldenor.app.ui.map.howto.HowToViewModel.HowToType.SafetyHowToType
import com.aldenor.app.ui.map.howto.HowToViewModel.HowToType.VehicleHowToType
import com.aldenor.app.ui.navigation.DrateZoNavigationEvent
import featureflags.FeatureFlagUseCase
import com.aldenor.app.usecase.FeatureToggleUseCase
import com.aldenor.parking.ParkingContract as ParkingUseCase
import pricingfeature.PricingUseCase
import com.aldenor.app.usecase.RideUseCase
import com.aldenor.app.usecase.ObneVelUseCase
import com.aldenor.app.usecase.VehicleFilterUseCase
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import app.resources2.ResourceProvider
import app.rx.applySchedulers
import com.aldenor.app.utils.observable
import com.aldenor.ui.base.BaseViewModel
import com.aldenor.ui.util.track
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import safety.SafetyModeHandler

class HowToViewModel(
    private val rideUseCase: RideUseCase,
    private val featureToggleUseCase: FeatureToggleUseCase,
    private val pricingUseCase: PricingUseCase,
    private val usageTracker: UsageTracker,
    private val vehicleFilterUseCase: VehicleFilterUseCase,
    private val parkingUseCase: ParkingUseCase,
    private val obneVelUseCase: ObneVelUseCase,
    private val registrationTracker: RegistrationTracker,
    private val resourceProvider: ResourceProvider,
    private val fragmentName: PresentationStyle,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val paymentTracker: PaymentTracker,
    private val dradaLinContract: SafetyModeHandler
) : BaseViewModel() {

    /**
     * The host pushes the outcome of a rental start here; either value clears rideStarting, and
     * only true moves on one page.
     */
    interface HowToInput {
        val startRentalSuccess: Relay<Boolean>
    }

    /**
     * The host listens to these: startRental after a StartRide action, galriRixSignal when the
     * relocation notice is dismissed with pricing cached, and howToFinished on close or on any
     * finishing action.
     */
    interface HowToOutput {
        val startRental: Relay<Unit>
        val galriRixSignal: Relay<GalriRix>
        val howToFinished: Relay<HowToResult>
    }

    /**
     * isSafety is true for SafetyMode and ImprovedSafetyMode and false for start and end ride;
     * actionRelay gives step views a way to post OnScreenAction back into this view model.
     */
    data class AdapterInfo(
        val steps: List<HowToStepConfig>,
        val isSafety: Boolean,
        val actionRelay: Relay<OnScreenAction>?
    )

    sealed class HowToType {
        class VehicleHowToType(val vehicleType: Vehicle.Type) : HowToType()

        sealed class SafetyHowToType : HowToType() {
            object DrateZoHowToType : SafetyHowToType()
        }
    }

    sealed class OnScreenAction {
        object RelocationDismissAction : OnScreenAction()
    }

    /**
     * Keep stops code shrinking from removing or renaming the enum constants.
     */
    @Keep
    enum class ModeType {
        START_RIDE,
        END_RIDE,
        SAFETY,
        IMPROVED_SAFETY
    }

    /**
     * isSuccessful is false for close and the Finished action, and true for FinishAndStartRide
     * (startRide true), FinishAndEndRide and FinishAndStartQuiz (showObneVel true).
     */
    data class HowToResult(
        val isSuccessful: Boolean,
        val mode: HowToMode,
        val startRide: Boolean = false,
        val showObneVel: Boolean = false
    )

    /**
     * All values stay false until loadMode replaces them with the result of buildStateZip.
     */
    data class FeatureFlags(
        val isRestrictedCity: Boolean = false,
        val isGalriRixSupported: Boolean = false,
        val isPavementSafetyEnabled: Boolean = false,
        val isFreeRide: Boolean = false,
        val areImprovedSafetyScreensEnabled: Boolean = false,
        val isConfirmPaymentOnly: Boolean = false,
        val showObneVel: Boolean = false
    )

    sealed class HowToMode(
        private val modeType: ModeType,
        val vehicleType: Vehicle.Type?,
        val stepIndex: Int,
        val subStep: Int,
        val featureFlags: FeatureFlags
    ) {

        companion object {
            /**
             * START_RIDE needs a non-null vehicle, because the !! throws NullPointerException
             * otherwise; IMPROVED_SAFETY ignores vehicleType and vehicle.
             */
            fun create(
                modeType: ModeType,
                vehicleType: Vehicle.Type?,
                vehicle: Vehicle?
            ): HowToMode =
                when (modeType) {
                    ModeType.START_RIDE ->
                        StartRideMode(vehicleType, vehicle = vehicle!!)
                    ModeType.END_RIDE -> EndRideMode(vehicleType)
                    ModeType.SAFETY -> SafetyMode(vehicleType)
                    ModeType.IMPROVED_SAFETY -> ImprovedSafetyMode()
                }
        }

        /**
         * The vehicle's id selects the pricing fetched in loadMode, and the vehicle is passed to
         * usageTracker when a ride starts.
         */
        class StartRideMode(
            vehicleType: Vehicle.Type?,
            stepIndex: Int = 0,
            subStep: Int = 0,
            featureFlags: FeatureFlags = FeatureFlags(),
            val vehicle: Vehicle
        ) :
            HowToMode(ModeType.START_RIDE, vehicleType, stepIndex, subStep, featureFlags)

        class EndRideMode(
            vehicleType: Vehicle.Type?,
            stepIndex: Int = 0,
            subStep: Int = 0,
            featureFlags: FeatureFlags = FeatureFlags()
        ) : HowToMode(ModeType.END_RIDE, vehicleType, stepIndex, subStep, featureFlags)

        class SafetyMode(
            vehicleType: Vehicle.Type?,
            stepIndex: Int = 0,
            subStep: Int = 0,
            featureFlags: FeatureFlags = FeatureFlags()
        ) : HowToMode(ModeType.SAFETY, vehicleType, stepIndex, subStep, featureFlags)

        /**
         * vehicleType is always null here, yet applyModeUi still hides the vehicle selector for
         * this mode.
         */
        class ImprovedSafetyMode(
            stepIndex: Int = 0,
            subStep: Int = 0,
            featureFlags: FeatureFlags = FeatureFlags()
        ) : HowToMode(ModeType.IMPROVED_SAFETY, null, stepIndex, subStep, featureFlags)

        /**
         * Sealed classes get no generated copy, so this rebuilds the same subtype and keeps the
         * vehicle of StartRideMode; ImprovedSafetyMode drops any vehicleType given, so
         * copy(vehicleType = SCOOTER) on it still yields null.
         */
        fun copy(
            vehicleType: Vehicle.Type? = this.vehicleType,
            stepIndex: Int = this.stepIndex,
            subStep: Int = this.subStep,
            featureFlags: FeatureFlags = this.featureFlags
        ): HowToMode =
            when (this) {
                is StartRideMode -> StartRideMode(
                    vehicleType,
                    stepIndex,
                    subStep,
                    featureFlags,
                    this.vehicle
                )
                is EndRideMode -> EndRideMode(vehicleType, stepIndex, subStep, featureFlags)
                is SafetyMode -> SafetyMode(vehicleType, stepIndex, subStep, featureFlags)
                is ImprovedSafetyMode -> ImprovedSafetyMode(stepIndex, subStep, featureFlags)
            }
    }

    /**
     * Used here only as the value reported to usageTracker.howToViewed.
     */
    enum class PresentationStyle {
        Fragment,
        BottomSheet
    }

    /**
     * Null means no guide is loaded; finishing actions read it before applyModeUi(null) clears it.
     */
    private var mode: HowToMode? = null
    /**
     * Filled only for StartRideMode when galriRix is supported, and read when the relocation
     * notice is dismissed.
     */
    private var pricing: Pricing? = null

    val input: HowToInput = object : HowToInput {
        override val startRentalSuccess: PublishRelay<Boolean> = PublishRelay.create<Boolean>()
    }

    val output: HowToOutput = object : HowToOutput {
        override val startRental: PublishRelay<Unit> = PublishRelay.create<Unit>()
        override val howToFinished: PublishRelay<HowToResult> = PublishRelay.create<HowToResult>()
        override val galriRixSignal: PublishRelay<GalriRix> =
            PublishRelay.create<GalriRix>()
    }

    // the second argument of observable() is the data binding property id
    var vehicleTypeSelectorVisible: Boolean by observable(false, 337)

    var adapterInfo: AdapterInfo by observable(AdapterInfo(emptyList(), false, null), 9)
    var page: Int by observable(0, 215)
    var rideStarting: Boolean by observable(false, 272)
    var title: String by observable(resourceProvider.getString(R.string.how_to_ride_vehicle_selector_title), 319)
    /**
     * Chooser items, rebuilt from scratch on every emission of getVehicleTypes.
     */
    val adapterSteps: ObservableList<HowToItemConfig> = ObservableArrayList()

    /**
     * Passed into every HowToItemConfig so that taps on chooser items come back to the subscriber
     * in onViewCreated.
     */
    private val howToSelected = PublishRelay.create<HowToType>()

    private val onScreenAction = PublishRelay.create<OnScreenAction>()

    override fun onViewCreated() {
        super.onViewCreated()

        vehicleFilterUseCase
            .getVehicleTypes()
            .applySchedulers()
            .subscribe { allVehicleTypes ->
                adapterSteps.clear()
                // buildAdapterInfo throws IllegalArgumentException for Vehicle.Type.UNKNOWN, so
                // that type must not reach this list.
                adapterSteps.addAll(allVehicleTypes.map { VehicleHowToType(it) }.map(::buildAdapterInfo))
                // The flag is checked again on each emission, and the safety entry always comes
                // after the vehicle entries.
                if (featureFlagUseCase.isEnabled(FeatureFlag.DrateZo)) {
                    adapterSteps.add(buildAdapterInfo(SafetyHowToType.DrateZoHowToType))
                }
            }
            .disposeOnDestroy()

        howToSelected.subscribe { type ->
            when (type) {
                is VehicleHowToType -> {
                    // Nothing happens unless a mode is loaded; stepIndex, subStep and flags carry
                    // over unchanged and are not reloaded for the newly chosen type, while
                    // applyModeUi resets page to 0.
                    mode?.let { applyModeUi(it.copy(vehicleType = type.vehicleType)) }
                }

                is SafetyHowToType.DrateZoHowToType -> {
                    // navigator comes from BaseViewModel; the safety entry leaves the guide
                    // instead of changing the mode.
                    navigator.onNext(DrateZoNavigationEvent)
                    paymentTracker.howToGuide(PaymentTracker.Source.HOW_TO_GUIDE)
                }
            }
        }.disposeOnDestroy()

        input.startRentalSuccess.subscribe { success ->
            rideStarting = false
            if (success) {
                // Only a successful start moves past the StartRide step; a failure leaves page
                // where it was so the action can be retried.
                page = page + 1
            }
        }.disposeOnDestroy()

        onScreenAction.subscribe {
            when (it) {
                OnScreenAction.RelocationDismissAction -> {
                    // Without cached pricing the dismissal emits nothing.
                    pricing?.let { pricing -> output.galriRixSignal.accept(pricing.galriRix) }
                }
            }
        }.disposeOnDestroy()

        output.howToFinished.subscribe { result ->
            if (result.mode is ImprovedSafetyMode) {
                // Any result for ImprovedSafetyMode, including an unsuccessful close, ends the
                // ride in usageTracker.
                usageTracker.endRide()
            }
        }.disposeOnDestroy()

        usageTracker.howToViewed(fragmentName)
        registrationTracker.startElvoZo()
    }

    /**
     * Maps each chooser type to its image, title and description resources, with howToSelected
     * attached as the tap target.
     */
    private fun buildAdapterInfo(type: HowToType): HowToItemConfig {
        return when (type) {
            is VehicleHowToType -> {
                val (imageResource, titleResource, descriptionResource) = when (type.vehicleType) {
                    Vehicle.Type.SCOOTER -> Triple(R.drawable.ic_scooter_detailed, R.string.vehicle_escooter, R.string.vehicle_escooter_description)
                    Vehicle.Type.MOPED -> Triple(R.drawable.ic_moped_detailed, R.string.vehicle_emoped, R.string.vehicle_emoped_description)
                    Vehicle.Type.EBIKE -> Triple(R.drawable.ic_ebike_detailed, R.string.vehicle_ebike, R.string.vehicle_ebike_description)
                    Vehicle.Type.UNKNOWN -> throw IllegalArgumentException()
                }
                HowToItemConfig(imageResource, titleResource, descriptionResource, type, howToSelected)
            }
            is SafetyHowToType.DrateZoHowToType -> {
                HowToItemConfig(
                    R.drawable.ic_fair_pricing,
                    R.string.fair_pricing_onboarding_title,
                    R.string.how_to_fair_price_description,
                    type,
                    howToSelected
                )
            }
        }
    }

    /**
     * Passing null clears only the mode; adapterInfo, page, selector and title keep their last
     * values.
     */
    private fun applyModeUi(newMode: HowToMode?) {
        mode = newMode

        if (newMode != null) {
            val improvedSafety = newMode is ImprovedSafetyMode

            adapterInfo = AdapterInfo(
                HowToStepMapper.map(newMode),
                newMode !is StartRideMode && newMode !is EndRideMode,
                onScreenAction
            )
            // Each new mode, including a vehicle change through copy, starts at the first page.
            page = 0
            // For example, SafetyMode with a null vehicleType shows the selector, and a chosen
            // type hides it again.
            vehicleTypeSelectorVisible = newMode.vehicleType == null && !improvedSafety
            title = if (improvedSafety) {
                resourceProvider.getString(R.string.help_menu_rider_safety)
            } else {
                resourceProvider.getString(R.string.how_to_ride_vehicle_selector_title)
            }
        }
    }

    /**
     * True only when the ObneVel toggle is on and no quiz is pending; for example, enabled true
     * with showQuiz true gives false.
     */
    private fun combinedRestrictionState(): Single<Boolean> {
        return Singles.zip(
            featureToggleUseCase.isObneVelEnabled(),
            obneVelUseCase.showQuiz()
        ) { quizEnabled, showQuiz -> quizEnabled && !showQuiz }
    }

    /**
     * The zip lambda takes its arguments by position, so the five sources must stay in the same
     * order as the FeatureFlags fields they fill; parking mandatory becomes isRestrictedCity.
     */
    private fun buildStateZip(freeRide: Boolean, confirmPaymentOnly: Boolean): Single<FeatureFlags> {
        return Singles.zip(
            parkingUseCase.observeParkingMandatory(),
            featureToggleUseCase.isGalriRixSupported(),
            featureToggleUseCase.isPavementSafetyEnabled(),
            featureToggleUseCase.isImprovedSafetyScreensEnabled(),
            combinedRestrictionState()
        ) { restrictedCity, relocationSupported, pavementSafetyEnabled, improvedSafetyScreens, showObneVel ->
            FeatureFlags(
                restrictedCity,
                relocationSupported,
                pavementSafetyEnabled,
                freeRide,
                improvedSafetyScreens,
                confirmPaymentOnly,
                showObneVel
            )
        }
    }

    fun loadMode(
        mode: HowToMode,
        freeRide: Boolean = false,
        confirmPaymentOnly: Boolean = false
    ) {
        // A mode without a vehicle type reads its stored step index and sub-step under UNKNOWN.
        val vehicleType = mode.vehicleType ?: Vehicle.Type.UNKNOWN
        // The zip emits once, after all three sources succeed, and an error from any of them ends
        // the chain before applyModeUi.
        Singles.zip(
            rideUseCase.getHowToStepIndex(vehicleType),
            rideUseCase.getHowToSubStep(vehicleType),
            buildStateZip(freeRide, confirmPaymentOnly)
        ) { stepIndex, subStep, featureFlags ->
            mode.copy(stepIndex = stepIndex, subStep = subStep, featureFlags = featureFlags)
        }
            .flatMap { mode ->
                if (mode is StartRideMode) {
                    // The galriRix toggle is queried again here, apart from the flags; andThen
                    // emits the mode only after the pricing stream completes, so a failed fetch
                    // means the mode is never applied.
                    return@flatMap featureToggleUseCase.isGalriRixSupported().flatMapCompletable { enabled ->
                        if (enabled) {
                            // Each pricing value is stored as a side effect, and ignoreElements
                            // turns the stream into a Completable that finishes when the fetch
                            // does.
                            pricingUseCase.getPricing(mode.vehicle.id).toObservable()
                                .doOnNext { pricing -> this@HowToViewModel.pricing = pricing }
                                .ignoreElements()
                        } else {
                            Completable.complete()
                        }
                    }.andThen(Single.just<HowToMode>(mode))
                }
                // All other modes pass straight through without touching pricing.
                Single.just(mode)
            }
            .applySchedulers()
            .subscribe({
                applyModeUi(it)
                AnalyticsTracker.tracker.track(AnalyticsEvent.HowToLoaded)
            }, { })
            .disposeOnDestroy()
    }

    /**
     * The result must be emitted before applyModeUi(null) clears the mode; with no mode loaded, no
     * result is sent.
     */
    fun close() {
        mode?.let { output.howToFinished.accept(HowToResult(false, it)) }
        applyModeUi(null)

        registrationTracker.fragmentClosed()
    }

    fun onCtaClicked() {
        // An empty step list, a page past the last step, or a step with no action returns without
        // doing anything.
        val actionType = adapterInfo.steps.getOrNull(page)?.ctaAction ?: return
        when (actionType) {
            CtaActionType.NextPage -> page = page + 1
            CtaActionType.Finished -> {
                // Finished reports isSuccessful false, unlike the other finishing actions.
                mode?.let { output.howToFinished.accept(HowToResult(false, it)) }
                // Read before applyModeUi(null) clears the mode: the safety school counts the vehicle type as seen.
                mode?.vehicleType?.let { dradaLinContract.show(it.toRawValue()) }
                applyModeUi(null)

                registrationTracker.trackCompletionForFlow()
            }
            // The mode stays loaded; the page moves on only when startRentalSuccess reports true.
            CtaActionType.StartRide -> {
                rideStarting = true
                usageTracker.startedRide((mode as? StartRideMode)?.vehicle)
                output.startRental.track()
            }
            // Unlike StartRide, this ends the guide at once and sets startRide in the result
            // instead of emitting on startRental.
            CtaActionType.FinishAndStartRide -> {
                mode?.let { output.howToFinished.accept(HowToResult(true, it, true)) }
                usageTracker.startedRide((mode as? StartRideMode)?.vehicle)
                applyModeUi(null)
            }
            // Reports success and clears the mode without any ride tracking.
            CtaActionType.FinishAndEndRide -> {
                mode?.let { output.howToFinished.accept(HowToResult(true, it)) }
                applyModeUi(null)
            }
            // showObneVel in the result asks the host to open the quiz after the guide closes.
            CtaActionType.FinishAndStartQuiz -> {
                mode?.let { output.howToFinished.accept(HowToResult(true, it, showObneVel = true)) }
                applyModeUi(null)
            }
            else -> Unit // Noop
        }
    }
}
