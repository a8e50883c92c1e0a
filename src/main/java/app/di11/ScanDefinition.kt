package app.di11

import app.analytics.RideAnalyticsTracker
import app.mivotro.DalriTecPresenter
import cq.DalriTecUseCase
import app.location.LocationTextSource
import app.navigation5.NavigationController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.resources2.ResourceProvider
import app.common.SpannableStringHelper

/**
 * Koin factory for DalriTecPresenter; all six dependencies are resolved explicitly by type from
 * the current scope in constructor order.
 */
internal object ScanDefinition : Function2<Scope, ParametersHolder, DalriTecPresenter> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): DalriTecPresenter {
        return DalriTecPresenter(
            p1.get<ResourceProvider>(),
            p1.get<DalriTecUseCase>(),
            p1.get<LocationTextSource>(),
            p1.get<SpannableStringHelper>(),
            p1.get<RideAnalyticsTracker>(),
            p1.get<NavigationController>(),
        )
    }
}
