/*
 * Builds a SignUpPromptPresenter for Koin from seven dependencies, each resolved by type from the
 * scope passed in.
 */
package app.di11

import app.analytics.SignupAnalyticsTracker
import app.common.SpannableStringHelper
import app.customer.CustomerUseCase
import featureflags.FeatureFlagUseCase
import app.navigation5.NavigationController
import onboarding.OnboardingContract
import app.schedulers.SchedulerProvider
import com.aldenor.legacy.ui.map.SignUpPromptPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The object is itself a (Scope, ParametersHolder) function. It can therefore be handed to Koin
 * wherever a definition lambda is expected, as ScopeDefinitionRegistrar does for
 * ScopedDependenciesFactory.
 */
internal object MapControllerFactory2 : (Scope, ParametersHolder) -> SignUpPromptPresenter {
    /**
     * Every call looks up all seven types again and returns a new presenter. Arguments resolve in
     * the order written, so a missing definition stops construction at that argument.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SignUpPromptPresenter(
        customerUseCase = scope.get<CustomerUseCase>(),
        signupTracker = scope.get<SignupAnalyticsTracker>(),
        spannableStringHelper = scope.get<SpannableStringHelper>(),
        featureFlagUseCase = scope.get<FeatureFlagUseCase>(),
        onboardingContract = scope.get<OnboardingContract>(),
        navigationController = scope.get<NavigationController>(),
        schedulerProvider = scope.get<SchedulerProvider>()
    )
}
