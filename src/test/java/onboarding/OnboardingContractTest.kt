/*
 * Builds OnboardingContractImpl from inline use cases with fixed answers and reads
 * activationFlowVisible after refreshOnboarding and onDismiss. The tests expect visibility to be
 * true with the flow enabled and steps left. They expect it to be false when the flow is off, when
 * onboarding is done, and after onDismiss. The vehicle writer does nothing.
 */
package onboarding

import app.coroutines.DefaultCoroutineDispatchers
import app.onboarding.usecase.NewActivationFlowUseCase
import app.onboarding.usecase.OnboardingCompletedUseCase
import app.onboarding.usecase.VehicleSelectionWriter
import com.aldenor.shell.model.Vehicle
import onboarding.OnboardingContractImpl
import org.junit.Assert.assertEquals
import org.junit.Test

class OnboardingContractTest {
    /**
     * flowEnabled and completed become the answers of the two suspend use cases.
     */
    private fun contract(flowEnabled: Boolean, completed: Boolean) = OnboardingContractImpl(
        object : NewActivationFlowUseCase { override suspend fun execute() = flowEnabled },
        object : OnboardingCompletedUseCase { override suspend fun execute() = completed },
        object : VehicleSelectionWriter { override fun saveSelectedVehicle(vehicle: Vehicle?) {} },
        DefaultCoroutineDispatchers(),
    )

    @Test
    fun onboardingShowsWhileStepsRemainAndHidesOnDismiss() {
        val contract = contract(flowEnabled = true, completed = false)
        contract.refreshOnboarding()
        // blockingFirst blocks until the stream emits, so this also checks that refreshOnboarding
        // produced a value.
        assertEquals(true, contract.activationFlowVisible.blockingFirst())
        contract.onDismiss()
        assertEquals(false, contract.activationFlowVisible.blockingFirst())
    }

    @Test
    fun onboardingStaysHiddenWhenTheFlowIsOffOrDone() {
        // With the flow off, steps left make no difference.
        val off = contract(flowEnabled = false, completed = false).apply { refreshOnboarding() }
        assertEquals(false, off.activationFlowVisible.blockingFirst())
        val done = contract(flowEnabled = true, completed = true).apply { refreshOnboarding() }
        assertEquals(false, done.activationFlowVisible.blockingFirst())
    }
}
