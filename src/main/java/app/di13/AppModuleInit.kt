package app.di13

import applifecycle.AppLifecycleObserver
import applifecycle.TopActivityProvider
import startup3.AppInfoProvider
import startup3.AppInitializer
import startup3.ResourceTextProvider
import apptracking.TrackingService
import appversion.AppVersionInfo
import com.aldenor.app.lifecycle.ApplicationLifecycleObserverImpl
import com.aldenor.legacy.tracking.UpdateTracker
import app.customer.CustomerUseCase
import app.navigation5.DestinationListener
import app.navigation5.DestinationResolver
import featureflags.FeatureFlagUseCase
import ride.map.GeoRuleRepository
import app.navigation.di.bindRouteResolver
import app.routing3.NullDestinationResolver
import notification.NotificationChannelRegistry
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.payment.contract.PaymentContract
import app.permission.PermissionRepository
import network.PlatformServiceConfig
import network.TokenSource
import domain.PaymentProviderUseCase
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import strings.StringSource
import parkingzone.SyncTrigger
import app.filter.VehicleTypeFilterRepository
import app.vehiclemap.VehicleSession
import zone.ZoneRepository

/**
 * Binds the application-wide Koin beans: app version info, string source,
 * destination resolver, platform service config, lifecycle observer,
 * app initializer and route resolvers.
 */
object AppModuleInit : (Module) -> Unit {

    /**
     * Koin calls this with the module being built; every binding below is registered on that
     * module.
     */
    override fun invoke(module: Module) {
        with(module) {
            // A factory builds a new instance on every lookup, so this provider is never shared
            // between callers.
            factory<AppVersionInfo> { AppInfoProvider(get<ResourceProvider>()) }
            // The rebalancing banner takes the provider by its class.
            factory { AppInfoProvider(get<ResourceProvider>()) }
            factory<StringSource> { ResourceTextProvider(get<ResourceProvider>()) }
            // A single is built once, on first lookup, and the same instance is returned for the
            // rest of the Koin lifetime.
            single<DestinationResolver> { TrackingService(get<DestinationListener>()) }
            // The base URL is the setting "platform.api.url" (the placeholder host when unset) and
            // the key is fixed here, so every consumer of this config sees the same endpoint; only
            // the token source varies.
            single {
                PlatformServiceConfig(
                    System.getProperty("platform.api.url", "https://platform.example"),
                    "YOUR_PLATFORM_API_KEY",
                    get<TokenSource>(),
                )
            }
            // The same instance is bound both as its concrete type and as AppLifecycleObserver, so
            // either lookup returns one object.
            // The app's own updates, which TierUpdatedReceiver reports.
            factory { UpdateTracker() }
            single { ApplicationLifecycleObserverImpl(get<VehicleTypeFilterRepository>()) } bind AppLifecycleObserver::class
            // Every dependency below must be bound in some loaded module, or resolving
            // AppInitializer fails at lookup time, not at startup.
            factory {
                AppInitializer(
                    get<PermissionRepository>(),
                    get<CustomerUseCase>(),
                    get<TopActivityProvider>(),
                    get<NotificationChannelRegistry>(),
                    get<ZoneRepository>(),
                    get<PaymentProviderUseCase>(),
                    get<FeatureFlagUseCase>(),
                    get<GeoRuleRepository>(),
                    get<SchedulerProvider>(),
                    get<VehicleSession>(),
                    get<AppLifecycleObserver>(),
                    get<SyncTrigger>(),
                    get<PaymentContract>(),
                )
            }
            // Registers the default route resolver as part of this module's bindings.
            bindRouteResolver(NullDestinationResolver)
        }
    }
}
