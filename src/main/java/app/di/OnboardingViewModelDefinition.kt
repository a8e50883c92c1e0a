/*
 * Constructs the HowToStep type, registered as a factory, from five dependencies taken from the
 * requesting scope. Lookup parameters are ignored.
 */
package app.di

import app.location.UserLocationRepository
import app.onboarding.HowToStep
import app.schedulers.SchedulerProvider
import app.settings.SettingsRepository
import appversion.AppVersionInfo
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingViewModelDefinition : Function2<Scope, ParametersHolder, HowToStep> {

    override fun invoke(
            currentScope: Scope,
            parameters: ParametersHolder
    ): HowToStep {
        // The arguments are positional and must match HowToStep's constructor order. Each get call
        // fails at lookup time if the scope cannot supply that type.
        return HowToStep(
                currentScope.get<UserLocationRepository>(),
                currentScope.get<SettingsRepository>(),
                currentScope.get<VehicleSelectionStatusUseCase>(),
                currentScope.get<SchedulerProvider>(),
                currentScope.get<AppVersionInfo>()
        )
    }

    companion object {

        val instance: OnboardingViewModelDefinition = OnboardingViewModelDefinition()
    }

}
