package equipment

import app.di14.AppModule
import app.di14.ServiceModule
import com.aldenor.mytier.ui.safety.SafetyViewModel
import dashboard.SyncService
import org.koin.dsl.module

/**
 * The equipment feature's bindings (the paired vehicle's screens), loaded by KoinStarter: the
 * safety presentation's view model, the my-tier splash's, and the paired vehicle's client with its prefs.
 */
val equipmentModule = module {
    includes(AppModule.module, ServiceModule.module)
    factory { SafetyViewModel() }
    factory { SyncService(get(), get(), get()) }
}
