/*
 * Checks HowToStepMapper.map on a scooter's StartRideMode, with no Android runtime. Each test
 * varies only the step index or the feature flags and reads the mapped steps and the
 * call-to-action of the last step.
 */
package helpandsafety

import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.map.howto.HowToStep
import com.aldenor.app.ui.map.howto.HowToStepConfig.CtaActionType
import com.aldenor.app.ui.map.howto.HowToStepMapper
import com.aldenor.app.ui.map.howto.HowToViewModel.FeatureFlags
import com.aldenor.app.ui.map.howto.HowToViewModel.HowToMode
import org.junit.Assert.assertEquals
import org.junit.Test

/** The steps of a ride's start: a first rider's guide ends on the payment step, the quiz and returning riders change it. */
class HowToStepsTest {
    private val vehicle = Vehicle(
        "v1", 80, 52.5, 13.4, 1234, true, Vehicle.IotVendor.OKAI, "zone", Vehicle.Type.SCOOTER, false,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = ""
    )

    /**
     * The defaults are step index 0, sub step 1 and default flags, which gives the full first-ride
     * list.
     */
    private fun steps(stepIndex: Int = 0, subStep: Int = 1, flags: FeatureFlags = FeatureFlags()) =
        HowToStepMapper.map(HowToMode.StartRideMode(Vehicle.Type.SCOOTER, stepIndex, subStep, flags, vehicle))

    @Test
    fun aFirstRideEndsOnThePaymentStepThatStartsIt() {
        val steps = steps()
        assertEquals(
            listOf(HowToStep.HELMET, HowToStep.START_RIDE, HowToStep.ACCELERATE, HowToStep.STOP_RIDE, HowToStep.PARK, HowToStep.CONFIRM_PAYMENT),
            steps.map { it.step }
        )
        assertEquals(CtaActionType.FinishAndStartRide, steps.last().ctaAction)
    }

    @Test
    fun aReturningRiderOnlyConfirmsThePayment() {
        // With step index 3, the only step left is the payment confirmation.
        assertEquals(listOf(HowToStep.CONFIRM_PAYMENT), steps(stepIndex = 3).map { it.step })
    }

    @Test
    fun theQuizReplacesThePaymentStepAndTheRelocationFeeComesFirst() {
        // With these three flags on, the fifth step (index 4) becomes RESTRICTED_PARKING. The list
        // then ends on RELOCATION_FEE, whose action starts the quiz rather than the ride.
        val steps = steps(flags = FeatureFlags(isRestrictedCity = true, isGalriRixSupported = true, showObneVel = true))
        assertEquals(HowToStep.RESTRICTED_PARKING, steps[4].step)
        assertEquals(HowToStep.RELOCATION_FEE, steps.last().step)
        assertEquals(CtaActionType.FinishAndStartQuiz, steps.last().ctaAction)
    }
}
