/*
 * Registers the battery swap view models, the swap API data source and the swap tracker, each as a
 * Koin factory. So every request builds a fresh instance rather than sharing one. Each get() is
 * resolved from the constructor parameter's type across all loaded modules. A missing binding
 * fails only when that class is first requested.
 */
package battery

import com.aldenor.app.datasource.BatterySwapApiDataSource
import com.aldenor.app.tracking.SwapTracker
import com.aldenor.app.ui.batteryswap.aborted.freeswap.FreeSwapAbortedViewModel
import com.aldenor.app.ui.batteryswap.aborted.normalswap.SwapAbortedViewModel
import com.aldenor.app.ui.batteryswap.cancel.CancelSwapViewModel
import com.aldenor.app.ui.batteryswap.loading.SwapLoadingViewModel
import com.aldenor.app.ui.batteryswap.BatterySwapViewModel
import com.aldenor.app.ui.batteryswap.onboarding.OnboardingViewModel
import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingViewModel
import com.aldenor.app.ui.batteryswap.onboarding.intro.SwapIntroViewModel
import com.aldenor.app.ui.batteryswap.podscan.PodScannerViewModel
import com.aldenor.app.ui.batteryswap.podscan.ScanPodExplanationViewModel
import com.aldenor.app.ui.batteryswap.podscan.reejection.PodBatteryReEjectViewModel
import com.aldenor.app.ui.batteryswap.swapcompleated.SwapCompletedViewModel
import com.aldenor.app.ui.batteryswap.swapsteps.ejectbattery.EjectBatterySwapViewModel
import com.aldenor.app.ui.batteryswap.swapsteps.ejectbatteryconfirmation.EjectBatteryConfirmationViewModel
import com.aldenor.app.ui.batteryswap.swapsteps.failtoeject.EjectBatteryFailsViewModel
import com.aldenor.app.ui.batteryswap.swapsteps.podprescan.PodPreScanViewModel
import com.aldenor.app.ui.batteryswap.swapping.BatterySwappingViewModel
import com.aldenor.app.ui.map.freeswapride.gallaro.ParkWellViewModel
import com.aldenor.app.ui.map.freeswapride.gallaro.SwapRentalViewModel
import com.aldenor.app.ui.map.freeswapride.intro.FreeSwapRideIntroViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The battery feature's bindings, loaded by KoinStarter: the battery swap screens' view models,
 * the swap calls of the platform and the swap's tracker.
 */
val batteryModule = module {
    // View models built with no arguments need nothing from the graph.
    factory { SwapOnboardingViewModel() }
    factory { SwapIntroViewModel() }
    // The first argument is picked by the qualifier name platform.api.retrofit rather than by type
    // alone; the second is resolved by type.
    factory { BatterySwapApiDataSource(get(named("platform.api.retrofit")), get()) }
    // Being a factory, each class that asks for a tracker gets its own SwapTracker.
    factory { SwapTracker() }
    factory { BatterySwapViewModel(get()) }
    factory { OnboardingViewModel() }
    factory { EjectBatterySwapViewModel(get()) }
    factory { EjectBatteryConfirmationViewModel(get()) }
    factory { EjectBatteryFailsViewModel(get()) }
    factory { CancelSwapViewModel(get()) }
    factory { SwapAbortedViewModel(get()) }
    // Its three dependencies are all resolved by type, in constructor order.
    factory { FreeSwapRideIntroViewModel(get(), get(), get()) }
    factory { ParkWellViewModel() }
    factory { SwapRentalViewModel() }
    factory { PodPreScanViewModel(get()) }
    factory { ScanPodExplanationViewModel(get()) }
    factory { BatterySwappingViewModel(get(), get(), get()) }
    factory { FreeSwapAbortedViewModel() }
    factory { PodBatteryReEjectViewModel(get()) }
    factory { PodScannerViewModel(get()) }
    factory { SwapCompletedViewModel(get()) }
    factory { SwapLoadingViewModel() }
}
