/*
 * Builds MapControlsViewModel for Koin. Each positional argument is resolved from the calling
 * scope by the type of its constructor parameter, except the tenth, which comes from
 * MapFragmentScope.
 */
package app.di11

import com.aldenor.legacy.ui.map.MapControlsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MapViewModelDefinition : Function2<Scope, ParametersHolder, MapControlsViewModel> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): MapControlsViewModel {
        // getScope throws if MapFragmentScope has not been created, so this must run while the map
        // fragment's scope is open.
        return MapControlsViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            // resolved from the map fragment's scope
            p1.getScope("MapFragmentScope").get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
