/*
 * Builds a DetailViewModel from the repository, formatter and scheduler provider that the given
 * Koin scope resolves by type.
 */
package app.di11

import app.detail.DetailViewModel
import app.detail.data.DetailRepository
import app.detail.format.DetailFormatter
import app.schedulers.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DetailViewModelFactory : (Scope, ParametersHolder) -> DetailViewModel {
    /**
     * A new view model is made on each call. If any of the three types has no definition reachable
     * from the scope, Koin throws before the constructor runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DetailViewModel(
        detailRepository = scope.get<DetailRepository>(),
        formatter = scope.get<DetailFormatter>(),
        scheduler = scope.get<SchedulerProvider>()
    )
}
