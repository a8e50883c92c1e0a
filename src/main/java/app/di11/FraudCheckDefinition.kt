/*
 * Builds the PhoneEnterViewModel for Koin by resolving all nineteen constructor arguments from the
 * given scope and ignoring the definition parameters. Any dependency without a definition in the
 * scope throws while the view model is being built.
 */
package app.di11

import app.analytics.SignupAnalyticsTracker
import com.aldenor.legacy.usecase.FraudScoreUseCase
import com.aldenor.legacy.usecase.PhoneAuthAttemptsUseCase
import app.coroutines.CoroutineDispatchers
import app.ride.LoginStateStore
import app.ride.VehicleSettingsStorage
import app.schedulers.SchedulerProvider
import hp.OptimizelyExperimentTracker
import app.idling.IdlingResourceManager
import kx.CountryCodeRepository
import kx.PhoneFormatter
import app.navigation5.NavigationController
import app.tracker.ProviderCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sl.CustomerUseCase
import app.common.PhoneNumberParser
import registration.phoneenter.PhoneEnterViewModel
import app.auth3.AuthRepository

internal object FraudCheckDefinition : Function2<Scope, ParametersHolder, PhoneEnterViewModel> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): PhoneEnterViewModel {
        // The first three gets carry no type argument, so their types are inferred from the
        // constructor's first three parameters. The rest name their types explicitly, so a
        // reordered constructor fails to compile wherever the named type no longer fits the
        // parameter at that position.
        return PhoneEnterViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get<CountryCodeRepository>(),
            p1.get<PhoneFormatter>(),
            p1.get<VehicleSettingsStorage>(),
            p1.get<PhoneNumberParser>(),
            p1.get<IdlingResourceManager>(),
            p1.get<NavigationController>(),
            p1.get<CoroutineDispatchers>(),
            p1.get<SchedulerProvider>(),
            p1.get<FraudScoreUseCase>(),
            p1.get<AuthRepository>(),
            p1.get<CustomerUseCase>(),
            p1.get<SignupAnalyticsTracker>(),
            p1.get<OptimizelyExperimentTracker>(),
            p1.get<LoginStateStore>(),
            p1.get<PhoneAuthAttemptsUseCase>(),
            p1.get<ProviderCallback>(),
        )
    }
}
