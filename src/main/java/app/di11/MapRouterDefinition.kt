/*
 * Builds TemporaryShutdownCardPresenter for Koin from six dependencies resolved from the calling
 * scope, each typed by the matching constructor parameter. The definition parameters are not used.
 */
package app.di11

import com.aldenor.legacy.ui.map.TemporaryShutdownCardPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MapRouterDefinition : Function2<Scope, ParametersHolder, TemporaryShutdownCardPresenter> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): TemporaryShutdownCardPresenter {
        return TemporaryShutdownCardPresenter(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
