/*
 * Declares one Koin module that supplies analytics and tracking objects. Each definition either
 * shares one instance per container (single) or builds a new one on every request (factory), and
 * some also answer lookups by extra types through bind or binds. Constructor dependencies such as
 * AnalyticsTracker are resolved from the same container when an instance is built.
 */
package app.di11

import android.app.Application
import app.abtesting.AbTestingWrapper
import app.analytics.BookingAnalytics
import app.analytics.DeeplinkAnalytics
import app.analytics.DisplayAnalytics
import app.analytics.ErrorAnalytics
import app.analytics.InteractionAnalytics
import app.analytics.NavigationTracking
import app.analytics.NearestVehicleTracking
import app.analytics.PerformanceAnalytics
import app.analytics.RideAnalyticsTracker
import app.analytics.ScreenAnalytics
import app.analytics.SignupAnalyticsTracker
import app.analytics.UsageAnalytics
import analytics4.MapEventTracker
import analytics4.RideEventListener
import analytics4.RideTrackingListener
import analytics4.VehicleActionListener
import app.experiments.OptimizelyExperimentTracker
import app.experiments.ServiceContractImpl
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker
import app.analytics2.VehicleTracker
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import common.Labeled
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

object AppModule2 {
    // Koin definitions for the analytics and tracking classes, in registration order.
    val appModule: Module = module {
        // A lookup of VehicleActionListener returns this same BookingAnalytics singleton, not a
        // second instance.
        single { BookingAnalytics(get<Application>()) } bind VehicleActionListener::class

        single { DeeplinkAnalytics() } bind RideEventListener::class

        factory { DisplayAnalytics() }

        factory { InteractionAnalytics() }

        // One shared instance serves lookups of SignupAnalyticsTracker, MapEventTracker and
        // RegistrationTracker alike.
        single {
            SignupAnalyticsTracker(
                get<AnalyticsTracker>(),
                get<EventTracker>()
            )
        } binds arrayOf(MapEventTracker::class, RegistrationTracker::class)

        factory { ErrorAnalytics() }

        factory { PerformanceAnalytics() }

        // Because this is a factory, each lookup of RideTrackingListener builds a fresh tracker
        // with freshly resolved dependencies.
        factory {
            RideAnalyticsTracker(
                get<AnalyticsTracker>(),
                get<Labeled>()
            )
        } bind RideTrackingListener::class

        factory { ScreenAnalytics() }

        factory { NearestVehicleTracking() }

        single { NavigationTracking() }

        // Registered only under OptimizelyExperimentTracker, so a request for ServiceContractImpl
        // itself does not match this definition.
        factory<OptimizelyExperimentTracker> { ServiceContractImpl(get<AbTestingWrapper>()) }

        // Each VehicleTracker lookup creates a new UsageAnalytics instance.
        factory { UsageAnalytics() } bind VehicleTracker::class
    }
}
