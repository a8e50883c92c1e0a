/*
 * Builds NotificationPermissionViewModelImpl from a NotificationPermissionWriter and a Repository,
 * both resolved from the requesting scope. Lookup parameters are ignored.
 */
package app.di

import app.onboarding.usecase.NotificationPermissionWriter
import app.repository.Repository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import notificationpermission.NotificationPermissionViewModelImpl

class ScreenViewModelDefinition : Function2<Scope, ParametersHolder, NotificationPermissionViewModelImpl> {

    override fun invoke(
            currentScope: Scope,
            parameters: ParametersHolder
    ): NotificationPermissionViewModelImpl {
        // The Repository argument goes back through RepositoryDefinition, so each view model gets
        // its own new RepositoryImpl.
        return NotificationPermissionViewModelImpl(
                currentScope.get<NotificationPermissionWriter>(),
                currentScope.get<Repository>()
        )
    }

    companion object {

        val instance: ScreenViewModelDefinition = ScreenViewModelDefinition()
    }

}
