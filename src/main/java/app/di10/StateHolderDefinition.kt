/*
 * Builds an IncentiveTextFormatter around the scope's ResourceProvider. As a factory, it gives
 * each BonusParkingPresenter its own formatter.
 */
package app.di10

import app.incentive.IncentiveTextFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.resources2.ResourceProvider

class StateHolderDefinition : (Scope, ParametersHolder) -> IncentiveTextFormatter {

    override fun invoke(scope: Scope, params: ParametersHolder): IncentiveTextFormatter {
        return IncentiveTextFormatter(scope.get<ResourceProvider>())
    }
}
