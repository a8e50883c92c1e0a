/*
 * Builds a SignupTrackingViewModel for Koin from six dependencies resolved by type from the given
 * scope.
 */
package app.di11

import app.customer.CustomerUseCase
import app.idling.IdlingResourceManager
import app.resources.ResourceProvider
import app.schedulers.SchedulerProvider
import app.signup.SignupTrackingViewModel
import app.validation.SignupValidator
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegistrationTrackingFactory : (Scope, ParametersHolder) -> SignupTrackingViewModel {
    /**
     * The registrationTracker argument takes the RegistrationTracker contract type, not the
     * SignupAnalyticsTracker that other factories here resolve under similar names.
     * resourceProvider comes from app.resources, and a new view model is made per call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SignupTrackingViewModel(
        customerUseCase = scope.get<CustomerUseCase>(),
        resourceProvider = scope.get<ResourceProvider>(),
        registrationTracker = scope.get<RegistrationTracker>(),
        validator = scope.get<SignupValidator>(),
        scheduler = scope.get<SchedulerProvider>(),
        idlingResourceManager = scope.get<IdlingResourceManager>()
    )
}
