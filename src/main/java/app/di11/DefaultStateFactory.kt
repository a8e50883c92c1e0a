/*
 * Gives Koin a definition that makes a new DefaultState on each call, without resolving anything
 * from the scope.
 */
package app.di11

import app.state.DefaultState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultStateFactory : (Scope, ParametersHolder) -> DefaultState {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DefaultState()
}
