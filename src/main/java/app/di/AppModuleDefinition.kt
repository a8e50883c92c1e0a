/*
 * Builds the app's Koin registrations by handing each type to a small definition object that
 * constructs it. The module is passed in by AppModules. Each entry is a factory, so every lookup
 * runs its definition again and returns a new instance. Dependencies are resolved only when a
 * definition runs, so the order of registration does not matter here.
 */
package app.di

import org.koin.core.module.Module
import app.location.LocationScreen
import com.aldenor.permissions.PermissionsViewModel
import com.aldenor.permissions.location.LocationPermissionRequestViewModelImpl
import notificationpermission.NotificationPermissionViewModelImpl
import app.onboarding.HowToStep
import app.settings.SettingsRepository
import app.repository.Repository

class AppModuleDefinition {

    /** Registers every definition as an unqualified factory in the root scope. */
    fun defineModules(module: Module) {
        // Requests for LocationScreen get a PermissionsContractImpl, not a class named
        // LocationScreen.
        module.factory<LocationScreen>(definition = ContextServiceDefinition.instance)
        module.factory<LocationPermissionRequestViewModelImpl>(definition = LocationViewModelDefinition.instance)
        module.factory<HowToStep>(definition = OnboardingViewModelDefinition.instance)
        module.factory<NotificationPermissionViewModelImpl>(definition = ScreenViewModelDefinition.instance)
        module.factory<SettingsRepository>(definition = SettingsRepositoryDefinition.instance)
        module.factory<Repository>(definition = RepositoryDefinition.instance)
        module.factory<PermissionsViewModel>(definition = PermissionsViewModelDefinition.instance)
    }

    companion object {

        /**
         * One shared instance, so AppModules can pass its bound defineModules reference.
         */
        val instance: AppModuleDefinition = AppModuleDefinition()
    }

}
