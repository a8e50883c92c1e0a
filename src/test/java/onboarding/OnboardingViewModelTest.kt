/*
 * Builds OnboardingViewModel directly from four hand-written fakes: a vehicle details flow with
 * code AB12, a route lookup whose answer the tests swap through next, a listener that counts
 * dismissals and a writer that does nothing. refresh triggers a lookup, drains the main looper so
 * the view model's work runs, and returns the first value of the navigation stream.
 */
package onboarding

import android.os.Looper
import app.onboarding.model.OnboardingRoute
import app.onboarding.model.VehicleDetails
import app.onboarding.usecase.GetOnboardingStateUseCase
import app.onboarding.usecase.VehicleDetailsFlowSource
import app.onboarding.usecase.VehicleSelectionWriter
import com.aldenor.onboarding.ui.OnboardingViewModel
import com.aldenor.shell.model.Vehicle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import onboarding.OnboardingDismissListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {
    /**
     * Counts onDismiss calls.
     */
    private var dismissed = 0
    /**
     * Read on every execute call, so reassigning it changes what the following refresh receives.
     */
    private var next: () -> OnboardingRoute = { OnboardingRoute.WELCOME }
    private val viewModel = OnboardingViewModel(
        object : VehicleDetailsFlowSource {
            override suspend fun getVehicleDetails() = flowOf<VehicleDetails?>(VehicleDetails(code = "AB12"))
        },
        object : GetOnboardingStateUseCase {
            override suspend fun execute() = next()
        },
        object : OnboardingDismissListener {
            override fun onDismiss() { dismissed++ }
        },
        object : VehicleSelectionWriter {
            override fun saveSelectedVehicle(vehicle: Vehicle?) {}
        },
    )

    private fun refresh(): OnboardingRoute? {
        viewModel.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        // first() blocks until the navigation stream emits, and returns null when the value is
        // null, as it stays after a failed lookup.
        return runBlocking { viewModel.observeNavigation().first() }
    }

    @Test
    fun refreshGoesToTheNextStepAndDismissesOnceNoStepIsLeft() {
        // The initial state is built from the vehicle flow once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.stateStream.test().assertValue { it.visible && it.vehicleDetails.code == "AB12" }

        assertEquals(OnboardingRoute.WELCOME, refresh())
        assertEquals(0, dismissed)

        next = { OnboardingRoute.NONE }
        // Once NONE comes back, navigation still reports WELCOME, the step shown before, while the
        // dismiss listener fires exactly once.
        assertEquals(OnboardingRoute.WELCOME, refresh())
        assertEquals(1, dismissed)
    }

    @Test
    fun aFailedLookupLeavesTheStepAsItWas() {
        // The lookup throws, so navigation keeps its null and nothing is dismissed.
        next = { throw IllegalStateException("no network") }
        assertEquals(null, refresh())
        assertEquals(0, dismissed)
    }
}
