package permissionui

import notificationpermission.NotificationPermissionViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tracking.NotificationTracker

/**
 * The permission ui feature's bindings, loaded by KoinStarter: the notification permission screen's view model.
 */
val permissionUiModule = module {
    factory { NotificationTracker() }
    viewModel { NotificationPermissionViewModelImpl(get(), get()) }
}
