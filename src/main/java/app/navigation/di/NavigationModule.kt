package app.navigation.di

import com.aldenor.shell.navigation.internal.NavigatorImpl
import com.aldenor.shell.navigation.internal.RouteStore
import com.aldenor.shell.navigation.internal.RouteStoreImpl
import com.aldenor.shell.navigation.internal.RouterImpl
import app.navigation5.DestinationListener
import app.navigation5.DestinationResolver
import apptracking.TrackingService
import app.navigation5.NavigationController
import app.galririx.nav.GalriRixRouter
import app.convenience.nav.ConvenienceFeeRouter
import app.navigation10.OnboardingDestinationMapper
import app.inbox.nav.InboxNavigationResolver
import org.koin.dsl.module

internal val module = module {
    includes(app.navigation.di2.module)

    // All three are lazy; RouterImpl pulls its store, resolver and logger from the container on
    // first use.
    single<RouteStore>(createdAtStart = false) {
        RouteStoreImpl()
    }

    single<NavigationController>(createdAtStart = false) {
        RouterImpl(
            routeStorage = get(),
            destinationResolver = get(),
            logger = get()
        )
    }

    // Resolving this as DestinationListener is what the eager resolver bindings depend on.
    single<DestinationListener>(createdAtStart = false) { NavigatorImpl() }

    single<DestinationResolver> { TrackingService(get()) }

    // The onboarding and registration screens the welcome and sign-up screens navigate to.
    bindRouteResolver(OnboardingDestinationMapper())
    // The relocation fee screen the ride's error handler sends (GalriRixDestination).
    bindRouteResolver(GalriRixRouter())
    // The convenience fee sheet the ride's error handler sends (ConvenienceFeeDestination).
    bindRouteResolver(ConvenienceFeeRouter())
    // The inbox (the content cards) that the drawer's inbox entry opens (DefaultInstance).
    bindRouteResolver(InboxNavigationResolver)
    // The end ride picture the end ride flow opens (EndRideRoute).
    bindRouteResolver(app.endridepicture.EndRidePictureNavigation())
    // The parking recognition the end ride's error handler opens (ParkingRecognitionDestination).
    bindRouteResolver(parkingrecognition.ParkingRecognitionNavigation())
    // The active navigation sheet the map's in-ride navigation entry opens (NavigationRoute).
    bindRouteResolver(app.routing.RouteResolverModule)
    // The no-parking-zone prompt the end ride's error handler opens (VelraTroDestination).
    bindRouteResolver(app.velratro.VelraTroDestinationMapper())
    // The zone error sheet the end ride's error handler opens (ObneZoState).
    bindRouteResolver(app.endride.ObneZoDestinationMapper())
    // A ride start error's sheet (StartRideErrorBottomSheetDestination).
    bindRouteResolver(ride.bridetec.RideBrideTecMapper)
}
