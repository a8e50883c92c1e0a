/*
 * Registers the app's dependency definitions in one Koin module so that consumers can resolve them
 * by type. Definitions marked single are built once, on first request, and then shared. Factory
 * definitions build a new instance on every get(), so any state held by a factory-made object is
 * never shared between its consumers. Each get() is resolved against every loaded module, so a
 * definition must exist for each requested type when resolution happens. bind lets one definition
 * also answer for a second type, and the tutorial steps and route resolver are added by helper
 * calls that run while this module block executes.
 */
package app.koin2

import androidx.compose.runtime.Composable
import app.featureflags.HowToStep
import app.infobubble.InfoBubbleViewModel
import app.gartevan.GallaRoViewModel
import app.navigation.di.bindRouteResolver
import app.navigation2.NavigationActiveViewModel
import app.navigation6.BooleanStreamSource
import app.navigation6.BottomBarContent
import app.navigation6.Dismissible
import app.navigation6.Gate
import app.navigation6.OverlayContent
import app.navigation6.SelectedDestinationSource
import app.navigation6.TopBarContent
import app.navigation6.VehicleSource
import app.navigation8.DestinationSearchUseCase
import app.navigation8.FeatureFlagGate
import app.navigation8.SolteTecPresenter
import app.navigation8.NearbyVehicleSource
import app.navigation8.RadarService
import app.navigation8.SearchDestinationDismissible
import app.radar.RadarDataSource
import app.radar.RadarRepository
import app.repository.RecentSearchesRepository
import app.repository.RideUseCase
import app.repository.SearchDestinationHistoryRepository
import app.repository.SelectedDestinationRepository
import app.routing.RouteResolverModule
import app.search.DefaultStore
import app.search.SearchFeature
import com.aldenor.torvoza.contract.SolteTecPathProvider
import destinationselection.DestinationSelectionViewModel
import directions.DirectionsDefaults
import directions.DirectionsProvider
import navigation.UsageTracker
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Core Module - registers the search, radar and in-app navigation dependencies.
 */
val CorModule: Module = module {
    // The provider is created lazily on its first request, and context and config come from
    // definitions elsewhere; after that, every consumer receives this same instance.
    single<DirectionsProvider> { DirectionsProvider(context = get(), config = get()) }

    // ============================================
    // Search Module - Repositories
    // ============================================
    factory<RecentSearchesRepository> { RecentSearchesRepository(context = get()) }

    // Use Cases
    single<DestinationSearchUseCase> { DestinationSearchUseCase(placesService = get(), historyRepository = get()) }

    // ============================================
    // Destination Selection Module - ViewModel
    // ============================================
    factory<DestinationSelectionViewModel> {
        // Each resolution yields a new view model, but the dependencies it receives differ in
        // lifetime: searchUseCase is a single and is shared, while recentSearchesRepository is a
        // factory and is rebuilt for each instance.
        DestinationSelectionViewModel(
            searchUseCase = get(),
            historyRepository = get(),
            recentSearchesRepository = get(),
            selectedDestinationRepository = get(),
            selectedDestinationSaver = get(),
            appbootCoordinator = get(),
            textUtils = get()
        )
    }

    // ============================================
    // Radar Module
    // ============================================
    factory<RadarRepository> { RadarRepository(radarDataSource = get(), context = get()) }
    // As a single, this history repository is the same object for every consumer that requests it,
    // including the info bubble view model.
    single<SearchDestinationHistoryRepository> { SearchDestinationHistoryRepository(context = get()) }
    // Because of bind, a request for SelectedDestinationSource returns this same single instance,
    // so readers of the source and writers to the repository see one shared state.
    single<SelectedDestinationRepository> { SelectedDestinationRepository() } bind SelectedDestinationSource::class

    // Services
    factory<RadarDataSource> { RadarDataSource(service = get()) }
    // RadarRepository, RadarDataSource and RadarService are all factories, so each RadarRepository
    // request builds a fresh chain of three new objects.
    factory<RadarService> { RadarService(logcatLogger = get()) }

    // ============================================
    // Tutorial Module
    // ============================================
    HowToStep.register(this, listOf(DirectionsDefaults))

    // ============================================
    // Navigation Slots and Feature Modules
    // ============================================
    factory<OverlayContent> {
        // The property initializer reads ComposableContents.overlayContent when the object is
        // created, so each resolution captures whatever that value holds at that moment.
        object : OverlayContent {
            override val content: @Composable () -> Unit = ComposableContents.overlayContent
        }
    }

    factory<SearchFeature> {
        // Each of the eight named arguments is resolved by its declared parameter type; if any one
        // of them has no definition, resolving SearchFeature fails at runtime.
        SearchFeature(
            search = get(),
            map = get(),
            top = get(),
            bottom = get(),
            tiny = get(),
            mediumOverlay = get(),
            largeOverlay = get(),
            overlay = get()
        )
    }

    // SearchFeatureStore for reactive state management
    single<DefaultStore> { DefaultStore() } bind BooleanStreamSource::class

    // Because this is a factory, requests for NearbyVehicleSource and for VehicleSource each build
    // a separate instance, and no state is shared between them.
    factory<NearbyVehicleSource> {
        NearbyVehicleSource(
            vehiclesRepository = get(),
            verifyUseCase = get(),
            requestRideUseCase = get(),
            rideStatusRepository = get(),
            stopRepository = get(),
            stopDistanceText = get(),
            km = get()
        )
    } bind VehicleSource::class

    // ============================================
    // Ride Use Case
    // ============================================
    single<RideUseCase> { RideUseCase() }

    // ============================================
    // In-App Navigation Module
    // ============================================
    factory<SolteTecPresenter> {
        // The four positional get() calls are resolved by the types of the constructor's
        // parameters, in order, so reordering those parameters changes which definitions are
        // looked up.
        SolteTecPresenter(get(), get(), get(), get())
    } bind SolteTecPathProvider::class

    // A new GallaRoViewModel is created on each resolution, as with the other view models.
    factory<GallaRoViewModel> {
        GallaRoViewModel(
            hiddenMarkerTypes = get(),
            settings = get(),
            rideStatusRepository = get(),
            bluetoothPeerManager = get(),
            flagsConfig = get(),
            interactionService = get()
        )
    }

    // UsageTracker for analytics
    factory<UsageTracker> { UsageTracker() }

    factory<NavigationActiveViewModel> {
        // Like the other view models here, it is rebuilt on each request, so it keeps no state
        // across separate resolutions.
        NavigationActiveViewModel(
            backgroundLocationService = get(),
            backgroundLocationCache = get(),
            attempt = get(),
            stop = get(),
            analyticsRepository = get(),
            backgroundSettingsRepository = get(),
            synchronizedPositionRepository = get()
        )
    }

    factory<BottomBarContent> {
        // The value of ComposableContents.bottomBarContent is copied into each new object when
        // that object is created.
        object : BottomBarContent {
            override val content: @Composable () -> Unit = ComposableContents.bottomBarContent
        }
    }

    // Default factories for the gate/dismissible slot types
    factory<Gate> { FeatureFlagGate(flagsRepo = get()) }
    // The SelectedDestinationSource request is answered by the shared
    // SelectedDestinationRepository single, so every new Dismissible works against the same
    // selection state.
    factory<Dismissible> { SearchDestinationDismissible(selectedDestinationSaver = get(), selectedDestinationSource = get()) }

    factory<InfoBubbleViewModel> {
        // It shares the single history repository with all other consumers, even though the view
        // model itself is rebuilt on each request.
        InfoBubbleViewModel(
            searchDestinationHistoryRepository = get(),
            selectedDestinationSaver = get(),
            flagsConfig = get()
        )
    }

    factory<TopBarContent> {
        // The value of ComposableContents.topBarContent is captured when each object is created,
        // not read again when the slot is drawn.
        object : TopBarContent {
            override val content: @Composable () -> Unit = ComposableContents.topBarContent
        }
    }

    // Registers the route resolver bindings through the shared binder
    bindRouteResolver(RouteResolverModule)
}
