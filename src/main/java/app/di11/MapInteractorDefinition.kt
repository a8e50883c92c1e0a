/*
 * Builds QuaraVanViewModel for Koin from a long positional argument list in which each get takes
 * its type from the matching constructor parameter. Besides plain scope lookups, one lookup
 * receives a definition parameter.
 */
package app.di11

import com.aldenor.legacy.ui.map.QuaraVanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for QuaraVanViewModel; three arguments come from "MapFragmentScope", which must
 * exist when this runs.
 */
internal object MapInteractorDefinition : Function2<Scope, ParametersHolder, QuaraVanViewModel> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): QuaraVanViewModel {
        // Because types are inferred, the special lookups are tied to positions 8, 20, 22 and 23.
        // If the constructor's parameters are reordered, those lookups must move with the
        // parameters they serve.
        return QuaraVanViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            // parameterised with this view model's class name
            p1.get(parameters = MapScopeNameProvider),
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
            p1.getScope("MapFragmentScope").get(),
            p1.get(),
            p1.getScope("MapFragmentScope").get(),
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
        )
    }
}
