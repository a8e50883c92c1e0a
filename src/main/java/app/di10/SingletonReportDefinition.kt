/*
 * Supplies an IntegerStateRelay as the StepStateSource. It is registered as a single, so every
 * requester shares one relay.
 */
package app.di10

import interaction.StepStateSource
import app.featureflags.IntegerStateRelay
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingletonReportDefinition : (Scope, ParametersHolder) -> StepStateSource {

    override fun invoke(scope: Scope, params: ParametersHolder): StepStateSource {
        return IntegerStateRelay()
    }
}
