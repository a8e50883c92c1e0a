/*
 * Creates a PermissionsViewModel around the NavigationController found in the requesting scope.
 * Lookup parameters are ignored.
 */
package app.di

import app.navigation5.NavigationController
import com.aldenor.permissions.PermissionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PermissionsViewModelDefinition : Function2<Scope, ParametersHolder, PermissionsViewModel> {

    override fun invoke(
            currentScope: Scope,
            parameters: ParametersHolder
    ): PermissionsViewModel {
        // A new view model on each lookup, built around whatever NavigationController the scope
        // returns.
        return PermissionsViewModel(
                currentScope.get<NavigationController>()
        )
    }

    companion object {

        val instance: PermissionsViewModelDefinition = PermissionsViewModelDefinition()
    }

}
