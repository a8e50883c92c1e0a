/*
 * Picks the ordered list of how-to step configs shown for a how-to mode, each step carrying its
 * call-to-action text, action and buyout flag. stepsFor is the entry point: it returns a fixed
 * list for unlock-only and improved-safety modes, a one- or two-step payment ending for
 * confirm-payment cases, or else a vehicle-specific base list from BikeSteps or ScooterSteps
 * passed through buildSteps. buildSteps applies the relocation-fee, pavement-safety, quiz and
 * PelsaLin transforms in a fixed order. Each transform works on a copy made with toMutableList, so
 * the shared step lists in this object stay unchanged. RideMode lets both step objects share one
 * mapping from a mode to their primary or secondary list.
 */
package howto2

import app.resources.ResourceIds
import com.aldenor.howto.contract.model.HowToModeType
import com.aldenor.shell.model.Vehicle
import howto.FeatureSelectors
import howto.HowToMode
import howto2.HowToStepConfig.Action

internal object HowToStepBuilder {

    /**
     * Fixed list returned as is for ImprovedSafety mode, both from stepsFor and from
     * RideMode.stepsFor. Every entry moves to the next page except SINGLE_RIDER, which finishes
     * the flow, and none of them is a buyout step.
     */
    private val steps: List<HowToStepConfig> = listOf(
        HowToStepConfig(
            step = HowToStep.OTHER_TRANSPORT_SERVICES,
            isBuyoutStep = false,
            ctaTextRes = ResourceIds.nextText,
            ctaAction = Action.NextPage,
        ),
        HowToStepConfig(
            step = HowToStep.PEDESTRIANS,
            isBuyoutStep = false,
            ctaTextRes = ResourceIds.nextText,
            ctaAction = Action.NextPage,
        ),
        HowToStepConfig(
            step = HowToStep.OTHER_ROAD_USERS,
            isBuyoutStep = false,
            ctaTextRes = ResourceIds.nextText,
            ctaAction = Action.NextPage,
        ),
        HowToStepConfig(
            step = HowToStep.CARS_VANS_TRUCKS,
            isBuyoutStep = false,
            ctaTextRes = ResourceIds.nextText,
            ctaAction = Action.NextPage,
        ),
        HowToStepConfig(
            step = HowToStep.DISABILITIES,
            isBuyoutStep = false,
            ctaTextRes = ResourceIds.nextText,
            ctaAction = Action.NextPage,
        ),
        HowToStepConfig(
            step = HowToStep.RIDE_SAFELY,
            isBuyoutStep = false,
            ctaTextRes = ResourceIds.nextText,
            ctaAction = Action.NextPage,
        ),
        HowToStepConfig(
            step = HowToStep.SINGLE_RIDER,
            isBuyoutStep = false,
            ctaTextRes = ResourceIds.finishedText,
            ctaAction = Action.Finished,
        ),
    )

    // Appends a copy of the last step with the given step type and turns the previous last step into a next-page step
    private fun MutableList<HowToStepConfig>.appendStep(step: HowToStep) {
        // An empty list has no last step to copy, so nothing is appended.
        if (isEmpty()) return
        // The new entry inherits every field of the former last one, including isBuyoutStep and
        // isPelsaLinVisible. After the add there are at least two entries, so size - 2 points at
        // the former last one.
        add(last().copy(step = step))
        // Only the previous last entry is set to NextPage. The appended entry keeps the copied CTA
        // text and action.
        this[size - 2] = this[size - 2].copy(ctaTextRes = ResourceIds.nextText, ctaAction = Action.NextPage)
    }

    /**
     * Order matters here: applyGalriRix must run before applyPavementSafety, which also matches
     * the CONFIRM_PAYMENT_RELOCATION_FEE step that applyGalriRix produces. applyQuiz runs before
     * applyPelsaLin, so when the quiz drops a trailing payment step, PelsaLin finds no payment
     * step and leaves the list as it is.
     */
    private fun buildSteps(
        howToSteps: List<HowToStepConfig>,
        mode: HowToMode,
        isPelsaLinAvailable: Boolean,
    ): List<HowToStepConfig> {
        // For [PARK, CONFIRM_PAYMENT] with relocation fees supported, this yields [PARK,
        // RELOCATION_FEE, CONFIRM_PAYMENT_RELOCATION_FEE]. With pavement safety also on, the next
        // line turns the last entry into CONFIRM_PAYMENT_PAVEMENT_SAFETY, while RELOCATION_FEE
        // stays in place.
        val base = howToSteps.applyGalriRix(mode)
        val withPavementSafety = base.applyPavementSafety(mode)
        val withQuiz = withPavementSafety.applyQuiz(mode)
        return withQuiz.applyPelsaLin(mode, isPelsaLinAvailable)
    }

    /**
     * Builds the payment ending used when the instruction pages are skipped. buildSteps is not run
     * on this result, so isPelsaLinVisible is set directly here and no quiz or relocation-fee step
     * is added.
     */
    private fun confirmPaymentSteps(
        mode: HowToMode,
        featureSelectors: FeatureSelectors,
        isPelsaLinAvailable: Boolean,
    ): List<HowToStepConfig> {
        // Pavement safety takes precedence: with both selectors on, the step is
        // CONFIRM_PAYMENT_PAVEMENT_SAFETY.
        val confirmPaymentStep = when {
            featureSelectors.isPavementSafetyEnabled -> HowToStep.CONFIRM_PAYMENT_PAVEMENT_SAFETY
            featureSelectors.isGalriRixSupported -> HowToStep.CONFIRM_PAYMENT_RELOCATION_FEE
            else -> HowToStep.CONFIRM_PAYMENT
        }
        // Only the payment step uses this text; the Valsaro unlock step always shows unlockText.
        val startRideText = when {
            featureSelectors.isFreeRide -> ResourceIds.freeRideStartText
            else -> ResourceIds.startRideText
        }
        // A Valsaro e-bike gets two steps: payment only starts the ride, and the unlock step
        // finishes the flow. Other vehicles finish and start the ride in one step.
        return if (mode.isValsaroEbike) {
            listOf(
                HowToStepConfig(
                    step = confirmPaymentStep,
                    isBuyoutStep = true,
                    ctaTextRes = startRideText,
                    ctaAction = Action.StartRide,
                    isPelsaLinVisible = isPelsaLinAvailable,
                ),
                HowToStepConfig(
                    step = HowToStep.VALSARO_BIKE_START_UNLOCK,
                    isBuyoutStep = true,
                    ctaTextRes = ResourceIds.unlockText,
                    ctaAction = Action.Finished,
                ),
            )
        } else {
            listOf(
                HowToStepConfig(
                    step = confirmPaymentStep,
                    isBuyoutStep = true,
                    ctaTextRes = startRideText,
                    ctaAction = Action.FinishAndStartRide,
                    isPelsaLinVisible = isPelsaLinAvailable,
                ),
            )
        }
    }

    /**
     * True only for a StartRide mode with at least one earlier rental. In stepsFor it is checked
     * after showImprovedSafetyScreens, so a first rental in the current root zone still gets the
     * improved screens even when rentalCount is above zero.
     */
    private fun showConfirmPayment(mode: HowToMode): Boolean =
        mode.rentalCount > 0 && mode is HowToMode.StartRide

    /** Only for scooter improved safety screens and only when it is the first rental in zone */
    private fun showImprovedSafetyScreens(mode: HowToMode): Boolean =
        mode.rentalCountInCurrentRootZone == 0 &&
            mode is HowToMode.StartRide &&
            mode.vehicleType == Vehicle.Type.SCOOTER &&
            mode.featureSelectors.areImprovedSafetyScreensEnabled

    /**
     * The when branches are checked top to bottom and the first match wins. The two mode-type
     * branches therefore come before both flags, and isConfirmPaymentOnly overrides the
     * rental-count checks. Only the improved-safety branch and the final base-steps branch go
     * through buildSteps; the other branches return their lists untransformed.
     */
    fun stepsFor(mode: HowToMode, isPelsaLinAvailable: Boolean): List<HowToStepConfig> {
        return when {
            mode is HowToMode.UnlockEbikeOnly -> ScooterSteps.finishSteps()
            mode is HowToMode.ImprovedSafety -> steps
            // No mode check is made on this branch, so it applies to Safety modes as well as
            // StartRide.
            mode.featureSelectors.isConfirmPaymentOnly -> confirmPaymentSteps(
                mode = mode,
                featureSelectors = mode.featureSelectors,
                isPelsaLinAvailable = isPelsaLinAvailable,
            )

            // The unlock list replaces baseSteps on this path, so applyRestrictedParking is not
            // applied.
            showImprovedSafetyScreens(mode) -> buildSteps(BikeSteps.unlockSteps(), mode, isPelsaLinAvailable)
            showConfirmPayment(mode) -> confirmPaymentSteps(
                mode = mode,
                featureSelectors = mode.featureSelectors,
                isPelsaLinAvailable = isPelsaLinAvailable,
            )

            else -> buildSteps(baseSteps(mode), mode, isPelsaLinAvailable)
        }
    }

    /**
     * SCOOTER vehicles take their lists from BikeSteps, and EBIKE vehicles take theirs from
     * ScooterSteps. Any other vehicle type gets an empty list.
     */
    private fun baseSteps(mode: HowToMode): List<HowToStepConfig> {
        return when (mode.vehicleType) {
            Vehicle.Type.SCOOTER -> {
                // Restricted parking replaces PARK with RESTRICTED_PARKING in place. PARK appears
                // in both the ride list and the park list of BikeSteps.
                BikeSteps.stepsFor(mode).applyRestrictedParking(mode.featureSelectors.isRestrictedCity)
            }

            Vehicle.Type.EBIKE -> ScooterSteps.stepsFor(mode)
            else -> emptyList()
        }
    }

    /**
     * Only StartRide modes are changed. The first step that matches any of the three payment
     * variants gets pelsaLinAvailable as its visibility. A list with no such step comes back as an
     * unchanged copy.
     */
    private fun List<HowToStepConfig>.applyPelsaLin(
        mode: HowToMode,
        pelsaLinAvailable: Boolean,
    ): List<HowToStepConfig> {
        if (mode !is HowToMode.StartRide) return this
        return toMutableList().apply {
            val index = indexOfFirst {
                it.step == HowToStep.CONFIRM_PAYMENT ||
                    it.step == HowToStep.CONFIRM_PAYMENT_RELOCATION_FEE ||
                    it.step == HowToStep.CONFIRM_PAYMENT_PAVEMENT_SAFETY
            }
            if (index in indices) {
                this[index] = this[index].copy(isPelsaLinVisible = pelsaLinAvailable)
            }
        }
    }

    private fun List<HowToStepConfig>.applyPavementSafety(mode: HowToMode): List<HowToStepConfig> {
        // Runs after applyGalriRix, so it also matches the relocation-fee payment variant. Only
        // the first match is renamed.
        if (!mode.featureSelectors.isPavementSafetyEnabled) return this
        return toMutableList().apply {
            val index = indexOfFirst {
                it.step == HowToStep.CONFIRM_PAYMENT ||
                    it.step == HowToStep.CONFIRM_PAYMENT_RELOCATION_FEE
            }
            if (index in indices) {
                this[index] = this[index].copy(step = HowToStep.CONFIRM_PAYMENT_PAVEMENT_SAFETY)
            }
        }
    }

    private fun List<HowToStepConfig>.applyGalriRix(mode: HowToMode): List<HowToStepConfig> {
        // When supported, the first CONFIRM_PAYMENT becomes the relocation-fee variant, and a
        // RELOCATION_FEE next-page step is inserted right before it. Without such a step, a
        // RELOCATION_FEE step is appended instead.
        if (!mode.featureSelectors.isGalriRixSupported) return this
        return toMutableList().apply {
            val index = indexOfFirst { it.step == HowToStep.CONFIRM_PAYMENT }
            if (index in indices) {
                this[index] = this[index].copy(step = HowToStep.CONFIRM_PAYMENT_RELOCATION_FEE)
            }

            // index is the position of the renamed payment step, so inserting there moves that
            // step one place on. In the append case, the BikeSteps park list ending PARK(Finished)
            // becomes ...PARK(NextPage), RELOCATION_FEE(finishedText, Finished).
            if (index >= 0) {
                add(index, HowToStepConfig(HowToStep.RELOCATION_FEE, false, ResourceIds.nextText, Action.NextPage))
            } else {
                // If no payment step is found, append a relocation fee step at the end
                appendStep(HowToStep.RELOCATION_FEE)
            }
        }
    }

    /**
     * Called only for the SCOOTER base steps, before buildSteps runs.
     */
    private fun List<HowToStepConfig>.applyRestrictedParking(isRestrictedParking: Boolean): List<HowToStepConfig> {
        if (!isRestrictedParking) return this
        return toMutableList().apply {
            val index = indexOfFirst { it.step == HowToStep.PARK }
            if (index in indices) {
                this[index] = this[index].copy(step = HowToStep.RESTRICTED_PARKING)
            }
        }
    }

    private fun List<HowToStepConfig>.applyQuiz(mode: HowToMode): List<HowToStepConfig> {
        // Modes other than StartRide, and StartRide without showObneVel, get the same list back.
        if (mode !is HowToMode.StartRide || !mode.featureSelectors.showObneVel) return this

        val paymentSteps = listOf(
            HowToStep.CONFIRM_PAYMENT,
            HowToStep.CONFIRM_PAYMENT_RELOCATION_FEE,
            HowToStep.CONFIRM_PAYMENT_PAVEMENT_SAFETY,
        )

        val quizSteps = toMutableList()

        // Only a payment step at the very end is dropped. A payment step earlier in the list stays
        // and keeps its StartRide action, as in the Valsaro ride list, which ends with the unlock
        // step.
        if (quizSteps.last().step in paymentSteps) {
            quizSteps.removeLast()
        }

        // The step that is now last becomes the finishing step that starts the quiz. For example,
        // the BikeSteps ride list drops CONFIRM_PAYMENT, and PARK gets finishedText and
        // FinishAndStartQuiz. With relocation fees on, RELOCATION_FEE is changed instead.
        val lastStep = quizSteps.removeLast()
        val modifiedStep = lastStep.copy(
            ctaTextRes = ResourceIds.finishedText,
            ctaAction = Action.FinishAndStartQuiz,
        )
        quizSteps.add(modifiedStep)
        return quizSteps
    }

    /**
     * Step lists for SCOOTER vehicles: the ride list serves StartRide and the park list serves
     * Safety. The unlock list is used only for improved safety screens.
     */
    private object BikeSteps : RideMode {
        /**
         * Ends with the buyout payment step, which finishes the flow and starts the ride.
         */
        private val rideSteps: List<HowToStepConfig> = listOf(
            HowToStepConfig(
                step = HowToStep.HELMET,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.START_RIDE,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.ACCELERATE,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.STOP_RIDE_OKAI,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.PARK,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.CONFIRM_PAYMENT,
                isBuyoutStep = true,
                ctaTextRes = ResourceIds.startRideText,
                ctaAction = Action.FinishAndStartRide,
            ),
        )

        /**
         * Has no payment step and ends on PARK, which finishes the flow. applyGalriRix therefore
         * appends RELOCATION_FEE to this list rather than inserting it.
         */
        private val parkSteps: List<HowToStepConfig> = listOf(
            HowToStepConfig(
                step = HowToStep.HELMET,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.START_RIDE,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.ACCELERATE,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.STOP_RIDE_OKAI,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.PARK,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.finishedText,
                ctaAction = Action.Finished,
            ),
        )

        /**
         * Used for a first StartRide rental in the current root zone. It ends with the same
         * payment step as the ride list, so buildSteps transforms it the same way.
         */
        private val unlockSteps: List<HowToStepConfig> = listOf(
            HowToStepConfig(
                step = HowToStep.START_RIDE,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.ACCELERATE,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.STOP_RIDE_IMPROVED,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.MANDATORY_PARKING_IMPROVED,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.BE_SAFE,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.VULNERABLE_ROAD_USERS,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.CONFIRM_PAYMENT,
                isBuyoutStep = true,
                ctaTextRes = ResourceIds.startRideText,
                ctaAction = Action.FinishAndStartRide,
            ),
        )

        /**
         * Through RideMode.stepsFor, the primary list serves StartRide and the secondary list
         * serves Safety.
         */
        override fun primarySteps() = rideSteps
        override fun secondarySteps() = parkSteps

        fun unlockSteps(): List<HowToStepConfig> = unlockSteps
    }

    /**
     * Step lists for EBIKE vehicles, including a separate ride list for Valsaro e-bikes and a
     * one-step finish list.
     */
    private object ScooterSteps : RideMode {
        /**
         * Default StartRide list, ending with the payment step that finishes the flow and starts
         * the ride.
         */
        private val defaultSteps: List<HowToStepConfig> = listOf(
            HowToStepConfig(
                step = HowToStep.BIKE_RULES,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.BIKE_CHECK,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.BIKE_PARK,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.CONFIRM_PAYMENT,
                isBuyoutStep = true,
                ctaTextRes = ResourceIds.startRideText,
                ctaAction = Action.FinishAndStartRide,
            ),
        )

        /**
         * The Valsaro start flow: payment starts the ride, and the unlock step finishes it.
         */
        private val rideSteps: List<HowToStepConfig> = listOf(
            HowToStepConfig(
                step = HowToStep.BIKE_RULES,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.BIKE_CHECK,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.BIKE_PARK,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.CONFIRM_PAYMENT,
                isBuyoutStep = true,
                ctaTextRes = ResourceIds.startRideText,
                ctaAction = Action.StartRide,
            ),
            HowToStepConfig(
                step = HowToStep.VALSARO_BIKE_START_UNLOCK,
                isBuyoutStep = true,
                ctaTextRes = ResourceIds.unlockText,
                ctaAction = Action.Finished,
            ),
        )

        /**
         * Safety list: it ends on BIKE_PARK as the finishing step and has no payment step.
         */
        private val rentalSteps: List<HowToStepConfig> = listOf(
            HowToStepConfig(
                step = HowToStep.BIKE_RULES,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.BIKE_CHECK,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.nextText,
                ctaAction = Action.NextPage,
            ),
            HowToStepConfig(
                step = HowToStep.BIKE_PARK,
                isBuyoutStep = false,
                ctaTextRes = ResourceIds.finishedText,
                ctaAction = Action.Finished,
            ),
        )

        /**
         * The single unlock step returned for UnlockEbikeOnly mode, without going through
         * buildSteps.
         */
        private val finishSteps: List<HowToStepConfig> = listOf(
            HowToStepConfig(
                step = HowToStep.VALSARO_BIKE_START_UNLOCK,
                isBuyoutStep = true,
                ctaTextRes = ResourceIds.unlockText,
                ctaAction = Action.Finished,
            ),
        )

        override fun primarySteps() = defaultSteps
        override fun secondarySteps() = rentalSteps

        fun finishSteps(): List<HowToStepConfig> = finishSteps

        /**
         * Only a Valsaro e-bike with START_RIDE mode type gets the two-step payment and unlock
         * ending. All other cases fall back to the shared mapping.
         */
        override fun stepsFor(mode: HowToMode): List<HowToStepConfig> =
            if (mode.isValsaroEbike && mode.modeType == HowToModeType.START_RIDE) {
                rideSteps
            } else {
                // Falls back to RideMode's default mapping, which goes by the mode's Kotlin
                // subtype rather than by modeType.
                super.stepsFor(mode)
            }
    }

    /**
     * Implemented by BikeSteps and ScooterSteps. Each supplies its two lists, and the default
     * stepsFor picks between them.
     */
    private sealed interface RideMode {
        fun primarySteps(): List<HowToStepConfig>
        fun secondarySteps(): List<HowToStepConfig>

        /**
         * The when has no else branch, so a new HowToMode subtype will not compile here until it
         * is mapped. From baseSteps only the Safety and StartRide branches are reached, because
         * stepsFor handles the other two modes first.
         */
        fun stepsFor(mode: HowToMode): List<HowToStepConfig> = when (mode) {
            is HowToMode.Safety -> secondarySteps()
            is HowToMode.StartRide -> primarySteps()
            is HowToMode.UnlockEbikeOnly -> ScooterSteps.finishSteps()
            is HowToMode.ImprovedSafety -> steps
        }
    }
}
