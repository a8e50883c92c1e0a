/*
 * Builds LocationPermissionRequestViewModelImpl from six dependencies, each fetched from the scope
 * that requested it, and ignores any lookup parameters. It is registered as a factory, so each
 * request runs this code again and builds a new view model.
 */
package app.di

import app.coroutines.CoroutineDispatchers
import app.location.UserLocationRepository
import appversion.AppVersionInfo
import com.aldenor.permissions.location.LocationPermissionRequestViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import onboarding.OnboardingContract
import app.settings.SettingsRepository
import resources.ResourceProvider

class LocationViewModelDefinition : Function2<Scope, ParametersHolder, LocationPermissionRequestViewModelImpl> {

    override fun invoke(
            currentScope: Scope,
            parameters: ParametersHolder
    ): LocationPermissionRequestViewModelImpl {
        // The arguments are positional, so they must stay in the constructor's order.
        // SettingsRepository comes from SettingsRepositoryDefinition, so each view model gets a
        // new SettingsRepositoryImpl.
        return LocationPermissionRequestViewModelImpl(
                currentScope.get<UserLocationRepository>(),
                currentScope.get<ResourceProvider>(),
                currentScope.get<OnboardingContract>(),
                currentScope.get<SettingsRepository>(),
                currentScope.get<AppVersionInfo>(),
                currentScope.get<CoroutineDispatchers>()
        )
    }

    companion object {

        val instance: LocationViewModelDefinition = LocationViewModelDefinition()
    }

}
