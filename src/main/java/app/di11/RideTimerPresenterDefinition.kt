/*
 * Builds RideTimerPresenter for Koin from three scope-resolved dependencies and RxJava's
 * computation scheduler.
 */
package app.di11

import io.reactivex.schedulers.Schedulers
import app.ride6.RideTimerPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RideTimerPresenterDefinition : Function2<Scope, ParametersHolder, RideTimerPresenter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RideTimerPresenter {
        // The scheduler is passed directly rather than resolved, so the scope cannot substitute
        // another one.
        return RideTimerPresenter(
            scope.get(),
            scope.get(),
            Schedulers.computation(),
            scope.get(),
        )
    }
}
