package equipment

import com.aldenor.mytier.ui.safety.SafetyViewModel
import org.koin.dsl.module

/**
 * The equipment feature's bindings (the paired vehicle's screens), loaded by KoinStarter: the
 * safety presentation's view model.
 */
val equipmentModule = module {
    factory { SafetyViewModel() }
}
