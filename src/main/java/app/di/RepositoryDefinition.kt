/*
 * Maps the Repository interface to a new RepositoryImpl, which needs nothing from the scope or the
 * parameters.
 */
package app.di

import app.repository.Repository
import app.repository.RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RepositoryDefinition : Function2<Scope, ParametersHolder, Repository> {

    override fun invoke(currentScope: Scope, parameters: ParametersHolder): Repository {
        // A new instance on every call, so any state it holds is never shared between consumers.
        return RepositoryImpl()
    }

    companion object {

        val instance: RepositoryDefinition = RepositoryDefinition()
    }

}
