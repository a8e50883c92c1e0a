package app.di11

import app.soltetec.TorvoZaPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for TorvoZaPresenter; its nine dependencies are resolved from the current scope in
 * constructor order.
 */
internal object TransferDefinition : Function2<Scope, ParametersHolder, TorvoZaPresenter> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): TorvoZaPresenter {
        return TorvoZaPresenter(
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
