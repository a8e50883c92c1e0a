package search

import app.navigation6.SelectedDestinationSource
import app.places.SelectedDestinationRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The search feature's bindings. KoinStarter loads it. The destination the rider picked is kept once for all readers,
 * bound as app/koin2's module (not loaded) binds it.
 */
val searchModule = module {
    single<SelectedDestinationRepository> { SelectedDestinationRepository() } bind SelectedDestinationSource::class
}
