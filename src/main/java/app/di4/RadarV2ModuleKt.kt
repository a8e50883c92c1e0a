/*
 * Builds the Koin module for the radar feature. The shared data source and event channel are
 * singletons, while config, API access, repository, use case, analytics and navigator are
 * factories that make a new object on each lookup. Screens receive view models through Koin's
 * viewModel DSL. Each get() is resolved by the constructor parameter's type, so every argument
 * needs a matching definition in the graph.
 */
package app.di4

import analytics.RadarAnalytics
import analytics.RadarAnalyticsImpl
import com.aldenor.radar.data.datasource.RadarApiDataSource
import com.aldenor.radar.data.datasource.RadarApiDataSourceImpl
import com.aldenor.radar.data.datasource.RadarDataSource
import radar.confirmation.RadarConfirmationViewModel
import deeplink.DeepLinkHandler
import domain.RadarConfig
import domain.RadarEventChannel
import domain.RadarNavigation
import app.radar.schedule.RadarTrackingListener
import domain.RadarUseCase
import events.RadarEventChannelImpl
import home.RadarHomeViewModel
import infosheet.RadarInfoViewModel
import locationselector.LocationSelectorViewModel
import android.location.Geocoder
import navroute.GeocoderLocationProvider
import navroute.LocationProvider
import org.koin.android.ext.koin.androidContext
import navigation.RadarNavigator
import onboarding.RadarOnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import radar.RadarConfigProvider
import radar.RadarDependencies
import repository.RadarRepository
import reservation.RadarReservationViewModel
import tracking.ScreenTracker
import usecase.RadarUseCaseImpl
import app.ellenor.ElleNorBottomSheetViewModel
import app.navigation.di.bindRouteResolver
import radar.RadarDestinationMapper

val radarModuleDefinition: Module = module {
    // Created once, when the module lambda runs, and captured by the qualified single below.
    val radarDependencies = RadarDependencies()
    // Qualified instance wrapping the unqualified one, created when the module starts
    single(named("RadarV2Module"), createdAtStart = true) {
        // Because of createdAtStart, a missing definition for this get() fails at Koin startup
        // instead of on first injection.
        radarDependencies.wrap(get())
    }
    single { RadarDataSource(get()) }
    // The bind lets lookups by RadarEventChannel share this same single instance.
    single { RadarEventChannelImpl() } bind RadarEventChannel::class

    factory { RadarConfigProvider(get()) } bind RadarConfig::class
    factory {
        RadarApiDataSourceImpl(get(named("platform.api.retrofit")), get())
    } bind RadarApiDataSource::class
    factory { RadarRepository(get(), get()) }
    factory { RadarUseCaseImpl(get(), get()) } bind RadarUseCase::class
    // Each lookup through any of these three types builds a separate RadarAnalyticsImpl, so they
    // share no state.
    factory { RadarAnalyticsImpl() } binds arrayOf(
        ScreenTracker::class,
        RadarAnalytics::class,
        RadarTrackingListener::class
    )
    factory {
        // The get() calls are positional and resolved by type, so adding a constructor parameter
        // means adding a call here.
        RadarNavigator(get(), get(), get(), get(), get(), get(), get())
    } binds arrayOf(DeepLinkHandler::class, RadarNavigation::class)

    viewModel { RadarHomeViewModel(get(), get(), get(), get(), get(), get()) }
    // The location picker's addresses around the rider.
    factory { Geocoder(androidContext()) }
    // Registered only under LocationProvider, so a lookup by GeocoderLocationProvider is not
    // resolved by this definition.
    factory<LocationProvider> { GeocoderLocationProvider(get(), get()) }
    viewModel { LocationSelectorViewModel(get(), get(), get()) }
    viewModel {
        RadarConfirmationViewModel(get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { RadarInfoViewModel(get(), get()) }
    viewModel { RadarReservationViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { ElleNorBottomSheetViewModel(get(), get()) }
    viewModel { RadarOnboardingViewModel(get(), get()) }
    // The routes that open the radar's screens and sheets.
    bindRouteResolver(RadarDestinationMapper)
}

/**
 * Returns the top-level module value, so every call gives the same Module object whatever the
 * receiver.
 */
fun RadarDependencies.radarModule(): Module = radarModuleDefinition
