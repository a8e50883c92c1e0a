/*
 * Starts Koin with onboardingModule plus the few bindings it needs here: a resource provider,
 * dispatchers, a no-op dismiss listener and a route lookup that always answers WELCOME. It then
 * saves an e-bike through the module's VehicleSelectionWriter, polls OnboardingViewModel's state
 * until it turns visible, and checks the vehicle card's code, icon and name derived from that
 * vehicle. The view model is resolved before the vehicle is saved, so the card has to follow a
 * later write.
 */
package onboarding

import android.os.Looper
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.icons.Icon
import app.onboarding.model.OnboardingRoute
import app.onboarding.usecase.GetOnboardingStateUseCase
import app.onboarding.usecase.VehicleSelectionWriter
import app.resources2.ResourceProvider
import com.aldenor.onboarding.ui.OnboardingViewModel
import com.aldenor.shell.model.Vehicle
import onboarding.OnboardingDismissListener
import onboarding.onboardingModule
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The vehicle picked before sign-up shows on the onboarding container as onboardingModule joins them. */
@RunWith(RobolectricTestRunner::class)
class OnboardingVehicleCardTest {
    /**
     * Koin is started inside the test, so it is stopped after it; a second startKoin fails while
     * one is running.
     */
    @After
    fun stopContainer() = stopKoin()

    @Test
    fun aPickedEbikeShowsItsCodeTypeIconAndName() {
        // The dismiss listener (OnboardingContractImpl) is not in the build; the step lookup is not what this covers.
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(onboardingModule, module {
                single { ResourceProvider(androidContext()) }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                single<OnboardingDismissListener> { object : OnboardingDismissListener { override fun onDismiss() {} } }
                single<GetOnboardingStateUseCase> { object : GetOnboardingStateUseCase { override suspend fun execute() = OnboardingRoute.WELCOME } }
            })
        }.koin
        val viewModel = koin.get<OnboardingViewModel>()
        // The card's code is expected as the text "4711", taken from the Int 4711 given here, and
        // its name and icon from Vehicle.Type.EBIKE.
        koin.get<VehicleSelectionWriter>().saveSelectedVehicle(
            Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.EBIKE,
                isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
        )
        // Each round subscribes a fresh observer and looks at its latest value, for up to 50
        // rounds with 20 ms sleeps between them; the loop stops as soon as the state is visible.
        var state = viewModel.stateStream.test()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            state = viewModel.stateStream.test()
            if (state.values().last().visible) break
            Thread.sleep(20)
        }
        // assertValue needs the last observer to hold exactly one value, the state it received on
        // subscribing.
        state.assertValue {
            it.visible && it.vehicleDetails.code == "4711" && it.vehicleDetails.icon == Icon.VEHICLE_BIKE &&
                it.vehicleDetails.name == "E-bike"
        }
    }
}
