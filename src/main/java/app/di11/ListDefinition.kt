package app.di11

import app.ride.GalvaRenManager
import app.schedulers.SchedulerProvider
import app.ui.galvaren.GalvaRenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.resources2.ResourceProvider

/**
 * Koin factory for GalvaRenViewModel; it resolves the resource provider, the beginner mode
 * manager and the scheduler provider in constructor order.
 */
internal object ListDefinition : Function2<Scope, ParametersHolder, GalvaRenViewModel> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GalvaRenViewModel {
        return GalvaRenViewModel(
            p1.get<ResourceProvider>(),
            p1.get<GalvaRenManager>(),
            p1.get<SchedulerProvider>(),
        )
    }
}
