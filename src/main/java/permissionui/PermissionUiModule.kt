package permissionui

import com.aldenor.permissions.location.LocationPermissionRequestViewModelImpl
import locationtracking.LocationPermissionTracker
import notificationpermission.NotificationPermissionViewModelImpl
import onboarding.location.LocationScreen
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import permissions.PermissionsContractImpl
import tracking.NotificationTracker

/**
 * The permission ui feature's bindings, loaded by KoinStarter: the notification permission screen's view model,
 * and the onboarding's permission steps (PermissionsContractImpl) with the location permission screen's view model.
 */
val permissionUiModule = module {
    factory { NotificationTracker() }
    viewModel { NotificationPermissionViewModelImpl(get(), get()) }
    factory<LocationScreen> { PermissionsContractImpl(get()) }
    factory<app.location.LocationScreen>(definition = app.di.ContextServiceDefinition.instance)
    factory { LocationPermissionTracker() }
    viewModel { LocationPermissionRequestViewModelImpl(get(), get(), get(), get(), get(), get()) }
}
