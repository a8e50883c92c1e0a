/*
 * Resolves LocationScreen requests by wrapping the scope's Context in a new
 * PermissionsContractImpl. Any parameters passed at lookup are ignored.
 */
package app.di

import android.content.Context
import app.location.LocationScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import permissions.PermissionsContractImpl

class ContextServiceDefinition : Function2<Scope, ParametersHolder, LocationScreen> {

    override fun invoke(currentScope: Scope, parameters: ParametersHolder): LocationScreen {
        // Fails at lookup time if the scope has no Context registered.
        return PermissionsContractImpl(currentScope.get<Context>())
    }

    companion object {

        val instance: ContextServiceDefinition = ContextServiceDefinition()
    }

}
