package equipment

import app.account.AccountViewModel
import app.password.FormViewModel
import app.di14.AppModule
import app.di14.ServiceModule
import app.navigation.di.bindRouteResolver
import app.vehicle2.VehiclePasswordViewModel
import app.vehicle3.LoginViewModel
import com.aldenor.mytier.ui.dashboard.DashboardViewModel
import com.aldenor.mytier.ui.safety.SafetyViewModel
import dashboard.SyncService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import vehicle.scan.ActionViewModel

/**
 * The equipment feature's bindings (the paired vehicle's screens), loaded by KoinStarter: the
 * safety presentation's view model, the my-tier splash's, the dashboard's and its drawer's, the
 * settings' and their password change's, the pairing's scan and password form, the paired vehicle's
 * client with its prefs, and the route to the my-tier splash.
 */
val equipmentModule = module {
    includes(AppModule.module, ServiceModule.module)
    factory { SafetyViewModel() }
    factory { SyncService(get(), get(), get()) }
    factory { DashboardViewModel(androidContext(), get()) }
    factory { AccountViewModel(get(), get(), get()) }
    factory { VehiclePasswordViewModel(androidContext(), get()) }
    factory { LoginViewModel(get()) }
    factory { ActionViewModel(androidContext(), get()) }
    factory { FormViewModel(androidContext(), get(), get()) }
    // The my-tier home (DefaultProvider): the my-tier splash.
    bindRouteResolver(MyTierRouteResolver)
}
