package analytics

import account2.CustomerProvider
import analytics2.AdvertisingIdFetcher
import analytics2.AdvertisingIdProvider
import analytics2.LocationTracker
import analytics2.TrackingConfig
import app.analytics2.AnalyticsTracker
import app.result.Localization
import ok.BrazeUserTracker
import ok.Tracker
import ok.TrackerProxyImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The analytics feature's bindings, loaded by KoinStarter. The Tracker's event listener
 * (analytics4.EventTracker) is the debug bubble's AnalyticsOverlayController, bound where the bubble is.
 */
val analyticsModule = module {
    single { TrackingConfig(get(), androidContext(), get()) }
    factory { AdvertisingIdFetcher(androidContext()) }
    factory { AdvertisingIdProvider(get(), get()) }
    single<Tracker> { TrackerProxyImpl(get(), get(), { get<CustomerProvider>() }, get()) }
    factory<AnalyticsTracker> { BrazeUserTracker(androidContext()) { get<CustomerProvider>() } }
    single { LocationTracker(get(), Localization) }
}
