/*
 * Builds GallaRoPresenter for Koin from twelve positional arguments typed by the constructor. All
 * come from the calling scope except the eleventh, which is resolved from the
 * CONVENIENCE_FEE_MODULE scope and needs that scope to exist.
 */
package app.di11

import app.ride6.GallaRoPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReceiptDefinition : Function2<Scope, ParametersHolder, GallaRoPresenter> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): GallaRoPresenter {
        return GallaRoPresenter(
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
            p1.getScope("CONVENIENCE_FEE_MODULE").get(),
            p1.get(),
        )
    }
}
