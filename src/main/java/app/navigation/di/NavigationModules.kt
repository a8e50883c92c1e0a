/*
 * Koin module extensions that register DestinationLookup instances with the DestinationListener
 * singleton. Each call declares an eager Unit singleton, and creating it at container start
 * performs the addListener call.
 */
package app.navigation.di

import app.navigation5.DestinationListener
import app.navigation5.DestinationLookup
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.UUID

fun Module.bindRouteResolverFactory(koin: (component: Koin) -> DestinationLookup) {
    // The random UUID qualifier gives each registration its own definition, so repeated Unit
    // singletons do not override one another.
    single<Unit>(named(UUID.randomUUID().toString()), createdAtStart = true) {
        // The factory receives GlobalContext's Koin, so the global container must already be
        // started.
        get<DestinationListener>().addListener(koin(GlobalContext.get()))
    }
}

fun Module.bindRouteResolver(routeResolver: DestinationLookup) {
    single<Unit>(named(UUID.randomUUID().toString()), createdAtStart = true) {
        get<DestinationListener>().addListener(routeResolver)
    }
}

/**
 * The same registration for a lookup that is built from the container (`routeResolver { Lookup(get()) }`).
 */
fun Module.routeResolver(create: Scope.() -> DestinationLookup) {
    single<Unit>(named(UUID.randomUUID().toString()), createdAtStart = true) {
        get<DestinationListener>().addListener(create())
    }
}
