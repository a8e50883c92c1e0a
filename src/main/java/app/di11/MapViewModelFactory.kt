/*
 * Builds a RegistrationCardPresenter for Koin from nine dependencies, each resolved by type from
 * the given scope.
 */
package app.di11

import app.analytics.SignupAnalyticsTracker
import appversion.AppVersionInfo
import app.customer.CustomerUseCase
import featureflags.FeatureFlagUseCase
import app.navigation5.NavigationController
import onboarding.OnboardingContract
import app.resources.ResourceProvider
import app.ride.EntryPointExperiment
import app.schedulers.SchedulerProvider
import com.aldenor.legacy.ui.map.RegistrationCardPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MapViewModelFactory : (Scope, ParametersHolder) -> RegistrationCardPresenter {
    /**
     * Six of these types are the same ones MapControllerFactory2 resolves, so changing one of
     * their definitions affects both presenters. ResourceProvider here is the app.resources type,
     * and a new presenter is built on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = RegistrationCardPresenter(
        customerUseCase = scope.get<CustomerUseCase>(),
        signupTracker = scope.get<SignupAnalyticsTracker>(),
        entryPointExperiment = scope.get<EntryPointExperiment>(),
        resourceProvider = scope.get<ResourceProvider>(),
        featureFlagUseCase = scope.get<FeatureFlagUseCase>(),
        onboardingContract = scope.get<OnboardingContract>(),
        navigationController = scope.get<NavigationController>(),
        schedulerProvider = scope.get<SchedulerProvider>(),
        appVersionInfo = scope.get<AppVersionInfo>()
    )
}
