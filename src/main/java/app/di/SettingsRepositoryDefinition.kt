/*
 * Maps SettingsRepository to a new SettingsRepositoryImpl and uses nothing from the scope or the
 * parameters.
 */
package app.di

import app.settings.SettingsRepository
import app.settings.SettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsRepositoryDefinition : Function2<Scope, ParametersHolder, SettingsRepository> {

    override fun invoke(currentScope: Scope, parameters: ParametersHolder): SettingsRepository {
        // Each lookup gets a separate instance, so the two view models that take it do not share
        // one.
        return SettingsRepositoryImpl()
    }

    companion object {

        val instance: SettingsRepositoryDefinition = SettingsRepositoryDefinition()
    }

}
