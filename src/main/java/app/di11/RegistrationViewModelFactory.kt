/*
 * Builds a RegistrationViewModel for Koin from ten dependencies, all resolved by type from the
 * given scope.
 */
package app.di11

import app.config2.ConfigurationRefresher
import app.customer.CustomerUseCase
import app.idling.IdlingResourceManager
import app.location.LocationTextSource
import app.location.UserLocationRepository
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.permission.PermissionRepository
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.aldenor.legacy.ui.registration.RegistrationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegistrationViewModelFactory : (Scope, ParametersHolder) -> RegistrationViewModel {
    /**
     * Several arguments take types whose names differ from the parameter name.
     * configurationUseCase gets a ConfigurationRefresher, locationCountryCodeRepository a
     * LocationTextSource, privacyPolicyUseCase a PermissionRepository, and locationUseCase a
     * UserLocationRepository. Koin matches on these types, and ResourceProvider here comes from
     * app.resources2.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = RegistrationViewModel(
        resourceProvider = scope.get<ResourceProvider>(),
        configurationUseCase = scope.get<ConfigurationRefresher>(),
        locationCountryCodeRepository = scope.get<LocationTextSource>(),
        customerUseCase = scope.get<CustomerUseCase>(),
        privacyPolicyUseCase = scope.get<PermissionRepository>(),
        paymentMethodUseCase = scope.get<PaymentMethodUseCase>(),
        locationUseCase = scope.get<UserLocationRepository>(),
        schedulerProvider = scope.get<SchedulerProvider>(),
        tierIdlingResourceManager = scope.get<IdlingResourceManager>(),
        router = scope.get<NavigationController>()
    )
}
