/*
 * Builds a NavigationStyleProvider from the scope's SolteTecPathProvider, the same type that the
 * route, selected-vehicle and filter view models receive.
 */
package app.di10

import com.aldenor.torvoza.contract.SolteTecPathProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import style.NavigationStyleProvider

/**
 * Wraps SolteTecPathProvider; a new provider on each lookup.
 */
class PermissionDefinition : (Scope, ParametersHolder) -> NavigationStyleProvider {

    override fun invoke(scope: Scope, params: ParametersHolder): NavigationStyleProvider {
        // No caller parameters are read, and the lookup fails if nothing provides
        // SolteTecPathProvider.
        return NavigationStyleProvider(scope.get<SolteTecPathProvider>())
    }
}
