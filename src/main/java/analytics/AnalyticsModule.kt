package analytics

import account2.CustomerProvider
import analytics3.AnalyticsEventRepository
import analytics3.AnalyticsOverlayController
import analytics3.AnalyticsTypeRepository
import analytics3.BubbleDrawableFactory
import app.events.ColorResolver
import analytics2.AdvertisingIdFetcher
import analytics2.AdvertisingIdProvider
import analytics2.LocationTracker
import analytics2.TrackingConfig
import analytics4.Logger
import analytics4.RideTrackingListener
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker
import app.analytics2.ScreenTracker
import app.analytics2.SessionTracker
import app.analytics2.VehicleTracker
import app.analytics.RideAnalyticsTracker
import app.analytics.UsageAnalytics
import app.time.SystemTimeProvider
import app.time.TimeProvider
import app.result.Localization
import ok.BrazeUserTracker
import ok.CompositeTracker
import ok.CrashlyticsReporter
import ok.DurationTracker
import ok.FirebaseEventTracker
import ok.FirebasePerformanceTracker
import ok.Tracker
import ok.TrackerProxyImpl
import ok.UserPropertiesTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The analytics feature's bindings, loaded by KoinStarter (app.di7.AppModuleDefinition is a second copy). The Tracker's event listener
 * (analytics4.EventTracker) is the debug bubble's AnalyticsOverlayController: a staff rider's events go to the bubble's list.
 */
val analyticsModule = module {
    single { TrackingConfig(get(), androidContext(), get()) }
    factory { AdvertisingIdFetcher(androidContext()) }
    factory { AdvertisingIdProvider(get(), get()) }
    single<Tracker> { TrackerProxyImpl(get(), get(), { get<CustomerProvider>() }, get()) }
    factory<AnalyticsTracker> { BrazeUserTracker(androidContext()) { get<CustomerProvider>() } }
    single { LocationTracker(get(), Localization) }
    single<ScreenTracker>(named("segment")) { DurationTracker(get()) }
    single<ScreenTracker>(named("firebase")) { FirebasePerformanceTracker() }
    // The app's screen load times go to both trackers.
    single<ScreenTracker>(named("performance tracker")) {
        CompositeTracker(get<ScreenTracker>(named("segment")), get<ScreenTracker>(named("firebase")))
    }
    factory<TimeProvider> { SystemTimeProvider() }
    factory<SessionTracker> { UserPropertiesTracker(get()) }
    factory<Logger> { CrashlyticsReporter() }
    factory<EventTracker> { FirebaseEventTracker(get(), androidContext()) }
    single { AnalyticsEventRepository() }
    single { AnalyticsTypeRepository() }
    factory { ColorResolver(androidContext(), get()) }
    factory { BubbleDrawableFactory(androidContext(), get()) }
    single { AnalyticsOverlayController(androidContext(), get(), get()) { get<CustomerProvider>() } } binds
        arrayOf(analytics4.EventTracker::class, app.analytics3.AnalyticsTracker::class)
    // The vehicle usage events, as app/di11/AppModule2 (out with the modules of its list) binds them.
    factory<VehicleTracker> { UsageAnalytics() }
    // The ride's usage events, as app/di11/AppModule2 binds them.
    factory { RideAnalyticsTracker(get(), get()) } bind RideTrackingListener::class
}
