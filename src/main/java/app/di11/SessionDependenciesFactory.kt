/*
 * Builds a LabelViewModel for Koin from six dependencies resolved from the given scope.
 */
package app.di11

import app.label.LabelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionDependenciesFactory : (Scope, ParametersHolder) -> LabelViewModel {
    /**
     * No scope.get() here has a type argument. Each looked-up type is inferred from the matching
     * LabelViewModel constructor parameter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LabelViewModel(
        customerUseCase = scope.get(),
        featureFlagUseCase = scope.get(),
        paymentDrateZoContract = scope.get(),
        paymentMethodUseCase = scope.get(),
        onboardingContract = scope.get(),
        schedulerProvider = scope.get()
    )
}
