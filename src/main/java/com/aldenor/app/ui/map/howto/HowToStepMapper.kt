package com.aldenor.app.ui.map.howto

import com.aldenor.app.R
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.map.howto.HowToStepConfig.CtaActionType
import com.aldenor.app.ui.map.howto.HowToViewModel.HowToMode

/**
 * The pages of each how-to mode (the step lists of `howto2.HowToStepBuilder`, the other version, on this version's
 * modes): a vehicle's ride steps end on the payment step when starting a ride and on the last ride step in the safety
 * guide; ending a ride shows how to park and end it. A mode without a vehicle type has no steps (the selector shows).
 */
object HowToStepMapper {

    private val improvedSafetySteps = listOf(
        HowToStep.OTHER_TRANSPORT_SERVICES, HowToStep.PEDESTRIANS, HowToStep.OTHER_ROAD_USERS,
        HowToStep.CARS_VANS_TRUCKS, HowToStep.DISABILITIES, HowToStep.RIDE_SAFELY, HowToStep.SINGLE_RIDER
    )

    /** A scooter rider's first ride in the zone, with the improved safety screens on. */
    private val improvedUnlockSteps = listOf(
        HowToStep.START_RIDE, HowToStep.ACCELERATE, HowToStep.STOP_RIDE, HowToStep.PARK,
        HowToStep.BE_SAFE, HowToStep.VULNERABLE_ROAD_USERS
    )

    fun map(mode: HowToMode): List<HowToStepConfig> = when (mode) {
        is HowToMode.ImprovedSafetyMode -> finishing(improvedSafetySteps, CtaActionType.Finished)
        is HowToMode.SafetyMode -> finishing(rideSteps(mode.vehicleType, mode.featureFlags), CtaActionType.Finished)
        is HowToMode.EndRideMode -> endRideSteps(mode.vehicleType)
        is HowToMode.StartRideMode -> startRideSteps(mode)
    }

    private fun rideSteps(vehicleType: Vehicle.Type?, flags: HowToViewModel.FeatureFlags): List<HowToStep> =
        when (vehicleType) {
            Vehicle.Type.SCOOTER -> listOf(
                HowToStep.HELMET, HowToStep.START_RIDE, HowToStep.ACCELERATE, HowToStep.STOP_RIDE,
                if (flags.isRestrictedCity) HowToStep.RESTRICTED_PARKING else HowToStep.PARK
            )
            Vehicle.Type.EBIKE -> listOf(HowToStep.BIKE_RULES, HowToStep.BIKE_CHECK, HowToStep.BIKE_PARK)
            Vehicle.Type.MOPED -> listOf(HowToStep.MOPED_HELMET, HowToStep.MOPED_START, HowToStep.MOPED_PARK)
            else -> emptyList()
        }

    private fun endRideSteps(vehicleType: Vehicle.Type?): List<HowToStepConfig> {
        val steps = if (vehicleType == Vehicle.Type.MOPED) {
            listOf(HowToStep.MOPED_PARK, HowToStep.MOPED_END_RIDE)
        } else {
            listOf(HowToStep.END_RIDE)
        }
        return steps.mapIndexed { index, step ->
            if (index == steps.lastIndex) {
                HowToStepConfig(step, true, R.string.how_to_end_ride, CtaActionType.FinishAndEndRide)
            } else {
                HowToStepConfig(step, true, R.string.how_to_next, CtaActionType.NextPage)
            }
        }
    }

    private fun startRideSteps(mode: HowToMode.StartRideMode): List<HowToStepConfig> {
        val flags = mode.featureFlags
        if (mode.vehicleType == null) return emptyList()
        val payment = when {
            flags.isPavementSafetyEnabled -> HowToStep.CONFIRM_PAYMENT_PAVEMENT_SAFETY
            flags.isGalriRixSupported -> HowToStep.CONFIRM_PAYMENT_RELOCATION_FEE
            else -> HowToStep.CONFIRM_PAYMENT
        }
        val startText = if (flags.isFreeRide) R.string.how_to_start_free_ride else R.string.how_to_start_ride
        // A moped's payment step starts the ride; the helmet box page that follows ends the guide.
        val paymentSteps = if (mode.vehicleType == Vehicle.Type.MOPED) {
            listOf(
                HowToStepConfig(payment, true, startText, CtaActionType.StartRide),
                HowToStepConfig(HowToStep.MOPED_HELMET_BOX, false, R.string.how_to_finished, CtaActionType.Finished)
            )
        } else {
            listOf(HowToStepConfig(payment, true, startText, CtaActionType.FinishAndStartRide))
        }
        // As in the other version: the step index is the rider's rentals of the type, the sub-step those in this zone.
        val improvedSafety = mode.subStep == 0 && mode.vehicleType == Vehicle.Type.SCOOTER &&
            flags.areImprovedSafetyScreensEnabled
        if (flags.isConfirmPaymentOnly || (!improvedSafety && mode.stepIndex > 0)) return paymentSteps

        val base = if (improvedSafety) improvedUnlockSteps else rideSteps(mode.vehicleType, flags)
        val steps = base.map { next(it) }.toMutableList()
        if (flags.isGalriRixSupported) steps.add(next(HowToStep.RELOCATION_FEE))
        if (flags.showObneVel) {
            // The quiz comes before the ride: the last ride step ends the guide and starts the quiz.
            val last = steps.removeAt(steps.lastIndex)
            steps.add(last.copy(ctaText = R.string.how_to_finished, ctaAction = CtaActionType.FinishAndStartQuiz))
            return steps
        }
        return steps + paymentSteps
    }

    private fun next(step: HowToStep) = HowToStepConfig(step, false, R.string.how_to_next, CtaActionType.NextPage)

    private fun finishing(steps: List<HowToStep>, last: CtaActionType): List<HowToStepConfig> =
        steps.mapIndexed { index, step ->
            if (index == steps.lastIndex) {
                HowToStepConfig(step, false, R.string.how_to_finished, last)
            } else {
                next(step)
            }
        }
}
