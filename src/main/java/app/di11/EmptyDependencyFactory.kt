/*
 * Gives Koin a definition that makes a new EmptyDependency on each call, without resolving
 * anything from the scope.
 */
package app.di11

import app.dependency.EmptyDependency
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyDependencyFactory : (Scope, ParametersHolder) -> EmptyDependency {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = EmptyDependency()
}
