package app.di11

import org.koin.dsl.ScopeDSL

/**
 * Adds the map camera presenter factory to a Koin scope block; one instance lives per scope
 * instance.
 */
internal object ScopeDefinitionRegistrar : (ScopeDSL) -> Unit {

    // Registers the map camera presenter as a scoped definition.
    override fun invoke(scope: ScopeDSL) {
        // Registered without a qualifier, so only one MapCameraPresenter definition may exist in
        // the same scope.
        scope.scoped(definition = ScopedDependenciesFactory)
    }

}
