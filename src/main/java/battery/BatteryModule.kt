package battery

import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingViewModel
import com.aldenor.app.ui.batteryswap.onboarding.intro.SwapIntroViewModel
import org.koin.dsl.module

/**
 * The battery feature's bindings, loaded by KoinStarter: the battery swap screens' view models.
 */
val batteryModule = module {
    factory { SwapOnboardingViewModel() }
    factory { SwapIntroViewModel() }
}
