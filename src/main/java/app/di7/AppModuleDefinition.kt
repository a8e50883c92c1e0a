/*
 * Registers the app's tracking, logging, time and advertising-id bindings into whatever Koin
 * module it is invoked with. Single bindings yield one shared instance per container, factory
 * bindings a new instance per lookup. Each get() resolves a constructor argument by its expected
 * type from the same container, so those types must be bound before first use.
 */
package app.di7

import analytics2.AdvertisingIdFetcher
import analytics2.AdvertisingIdProvider
import analytics2.LocationTracker
import analytics2.TrackingConfig
import analytics4.ErrorLogger
import analytics4.Logger
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker
import app.analytics2.ScreenTracker
import app.analytics2.SessionTracker
import app.config.Config
import app.coroutines.CoroutineDispatchers
import app.time.SystemTimeProvider
import app.time.TimeProvider
import app.tracking.ApplicationErrorLogger
import ok.CompositeTracker
import app.tracking.DefaultAnalyticsTracker
import app.tracking.DefaultEventTracker
import app.tracking.DefaultLogger
import app.tracking.DefaultSessionTracker
import app.tracking.DefaultTracker
import ok.DurationTracker
import ok.FirebasePerformanceTracker
import ok.Tracker
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object AppModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        // One shared instance; its Config argument is a lambda, so Config is looked up from the
        // container each time that lambda runs, not once here.
        module.single<Tracker> {
            DefaultTracker(get(), get(), get(), { get<Config>() }, get())
        }

        module.factory<AdvertisingIdProvider> {
            AdvertisingIdProvider(get(), get())
        }

        module.factory<AdvertisingIdFetcher> {
            AdvertisingIdFetcher(get())
        }

        module.single<LocationTracker> {
            // CoroutineDispatchers is passed as the object itself rather than resolved from the
            // container.
            LocationTracker(get(), CoroutineDispatchers)
        }

        module.single<TrackingConfig> {
            TrackingConfig(get(), get(), get())
        }

        // Three ScreenTracker bindings share one type, so every lookup must give one of their
        // names.
        module.single<ScreenTracker>(named("segment")) {
            DurationTracker(get())
        }

        module.single<ScreenTracker>(named("firebase")) {
            FirebasePerformanceTracker()
        }

        // Combines the "segment" and "firebase" trackers into one
        module.single<ScreenTracker>(named("performance tracker")) {
            // Both named trackers are resolved when this single is first created, segment before
            // firebase.
            CompositeTracker(
                get<ScreenTracker>(named("segment")),
                get<ScreenTracker>(named("firebase"))
            )
        }

        module.factory<TimeProvider> {
            SystemTimeProvider()
        }

        module.factory<SessionTracker> {
            DefaultSessionTracker(get())
        }

        module.factory<Logger> {
            DefaultLogger()
        }

        module.factory<ErrorLogger> {
            ApplicationErrorLogger(get())
        }

        module.factory<EventTracker> {
            DefaultEventTracker(get(), get())
        }

        module.factory<AnalyticsTracker> {
            // Defers the Config lookup as the Tracker binding does, but gives a new tracker per
            // request.
            DefaultAnalyticsTracker(get()) { get<Config>() }
        }
    }
}
