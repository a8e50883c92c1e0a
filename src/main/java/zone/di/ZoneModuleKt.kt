/*
 * Registers the zone feature's Koin definitions: data sources, storage, repositories, view models
 * and route resolvers. Each bare get() is resolved by type when the object is first requested, so
 * every parameter type needs a definition in this or another loaded module. The repositories and
 * NearestCityStore are singles shared by everyone who injects them, while everything else is
 * rebuilt on each request.
 */
package zone.di

import app.navigation.di.bindRouteResolver
import app.navigation.di.routeResolver
import app.navigation10.ZoneDestinationMapper
import app.parking.ui2.ParkingTutorialDestination
import app.zone.ClosestZoneRepository
import app.zone.ZoneRepositoryImpl
import app.zone.data.ZoneEnabledSourceImpl
import zone.ZoneEnabledSource
import zone.ZoneDataSource as ClosestZoneProvider
import zone.ZoneDestination as TutorialDestination
import zone.ZoneRepository
import app.zone.onboarding.ZoneOnboardingViewModel
import app.zone.onboarding.ZoneWarningViewModel
import com.aldenor.zone.data.datasource.GeoZoneApiDataSource
import com.aldenor.zone.data.datasource.NearestCityStore
import com.aldenor.zone.data.datasource.RootZoneStorage
import com.aldenor.zone.data.datasource.SpRootZoneStorage
import com.aldenor.zone.data.datasource.ZoneDataSource
import common.Labeled
import navigation.zone.ZoneWarningDestinationMapper
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import usage3.UsageTracker

val zoneModule: Module = module {
    factory<ZoneDataSource> {
        // Only the first argument uses a named qualifier, so it must match a definition registered
        // under exactly that name; the other two are matched by type.
        GeoZoneApiDataSource(
            get(named("platform.api.retrofit")),
            get(),
            get()
        )
    }
    factory { UsageTracker() }
    // Bound to ClosestZoneProvider as well, so injecting that type returns this same instance; it
    // is the aliased zone.ZoneDataSource, which differs from the ZoneDataSource above.
    single {
        ClosestZoneRepository(
            get(),
            get(),
            get(),
            get()
        )
    } bind ClosestZoneProvider::class
    factory<RootZoneStorage> {
        SpRootZoneStorage(get())
    }
    // Requests for ZoneRepository or Labeled both receive this one shared instance.
    single {
        ZoneRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } binds arrayOf(ZoneRepository::class, Labeled::class)
    single { NearestCityStore() }
    factory<ZoneEnabledSource> {
        ZoneEnabledSourceImpl(get())
    }
    factory<TutorialDestination> { ParkingTutorialDestination() }
    factory {
        ZoneOnboardingViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        ZoneWarningViewModel(
            get(),
            get()
        )
    }
    // ZoneWarningDestinationMapper is passed as an existing object rather than built in a lambda.
    bindRouteResolver(ZoneWarningDestinationMapper)
    // The map's routes: preselection, zone onboarding, and after a ride its summary, rating and survey.
    routeResolver { ZoneDestinationMapper(get()) }
}
