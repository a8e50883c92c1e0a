package search

import app.gartevan.GallaRoViewModel
import app.navigation2.NavigationActiveViewModel
import app.navigation6.Dismissible
import app.navigation6.SelectedDestinationSource
import app.navigation8.SearchDestinationDismissible
import app.navigation8.DestinationSearchUseCase
import app.places.PlacesAutocompleteSource
import app.places.SearchDestinationHistoryRepository
import app.places.SelectedDestinationRepository
import destinationselection.DestinationSelectionViewModel
import directions.PlacesClientProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import recents.RecentSearchesDataSource

/**
 * The search feature's bindings. KoinStarter loads it. The destination the rider picked is kept once for all readers,
 * bound as app/koin2's module (not loaded) binds it; so are the recent searches (one history, its store built anew).
 * So is the map's in-ride entry to the navigation (`GarteVan`'s view model).
 */
val searchModule = module {
    single<SelectedDestinationRepository> { SelectedDestinationRepository() } bind SelectedDestinationSource::class
    factory { RecentSearchesDataSource(androidContext()) }
    single { SearchDestinationHistoryRepository(get()) }
    single { PlacesClientProvider(androidContext()) }
    factory { PlacesAutocompleteSource(get()) }
    single { DestinationSearchUseCase(get(), get()) }
    factory { DestinationSelectionViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // Ending the navigation drops the destination and its route; the active navigation sheet shows both.
    factory<Dismissible> { SearchDestinationDismissible(get(), get()) }
    factory { NavigationActiveViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { GallaRoViewModel(get(), get(), get(), get(), get(), get()) }
}
