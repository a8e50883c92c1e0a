package appupdate.di

import app.navigation.di.bindRouteResolver
import org.koin.dsl.module

/**
 * Koin definitions dedicated to the app updates feature.
 */
object AppUpdateModule {

    val module = module {
        // Registers the resolver so DefaultCallback tags open the update screen.
        bindRouteResolver(
            routeResolver = UpdateAppDestinationResolver
        )
    }
}
