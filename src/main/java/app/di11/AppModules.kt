/*
 * Registers the app's data sources, storages and location presenter in a Koin module so other code
 * can resolve them by type. A `single` definition gives one shared instance, built on first
 * request, while a `factory` builds a new instance on every lookup. The API data sources take the
 * Retrofit instance registered under the "platform.api.retrofit" qualifier. Several classes are
 * bound to an interface, so callers must request that interface type.
 */
@file:JvmName("AppModules")

package app.di11

import analytics2.LocationPresenter
import com.aldenor.legacy.datasource.AccountDataSource
import com.aldenor.legacy.datasource.AccountResourceDataSource
import com.aldenor.legacy.datasource.GalvaRenApiDataSource
import com.aldenor.legacy.datasource.BikeNotLockedErrorStorage
import com.aldenor.legacy.datasource.CommunicationApiDataSource
import com.aldenor.legacy.datasource.DeviceFingerprintDataSourceImpl
import com.aldenor.legacy.datasource.FraudScoreApiDataSourceImpl
import com.aldenor.legacy.datasource.LocalDataSource
import com.aldenor.legacy.datasource.LocationPresenterImpl
import com.aldenor.legacy.datasource.NoArgDataSource
import com.aldenor.legacy.datasource.OrderDataSource
import com.aldenor.legacy.datasource.PermissionChecker
import com.aldenor.legacy.datasource.PhoneAuthBlockStorage
import com.aldenor.legacy.datasource.RideHistoryDataSource
import com.aldenor.legacy.datasource.RideTripApiDataSource
import com.aldenor.legacy.datasource.RidesStorage
import com.aldenor.legacy.datasource.ServiceApiDataSource
import com.aldenor.legacy.datasource.SettingsDataSource
import com.aldenor.legacy.datasource.TripDataSource
import com.aldenor.legacy.datasource.UpdateCheckApiDataSource
import com.aldenor.legacy.datasource.UserDataSource
import com.aldenor.legacy.datasource.UserSettingsApiDataSource
import com.aldenor.shell.datasource.CustomerSupportApiDataSource
import components.ScopedComponent
import notifications.NotificationDataSource
import app.onboarding.OnboardingPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Nothing here is built until the module is loaded into a Koin container and a type is requested.
 */
val dataSourceModule = module {
    // Bound only as OrderDataSource, so a lookup by FraudScoreApiDataSourceImpl itself finds no
    // definition.
    factory<OrderDataSource> { FraudScoreApiDataSourceImpl(get(named("platform.api.retrofit"))) }

    factory { OnboardingPreferences(get()) }

    // Shared by every consumer, so any state it holds is seen app-wide.
    single { RidesStorage(get()) }

    single { AccountDataSource() }

    factory { SettingsDataSource(get()) }

    single { UpdateCheckApiDataSource(get(named("platform.api.retrofit")), get()) }

    factory { CustomerSupportApiDataSource(get(named("platform.api.retrofit")), get()) }

    single { UserDataSource() }

    // Also resolvable as ScopedComponent
    single { NotificationDataSource(get()) } bind ScopedComponent::class

    factory { CommunicationApiDataSource(get(named("platform.api.retrofit")), get()) }

    factory { NoArgDataSource() }

    factory { AccountResourceDataSource(get(), get()) }

    // Each get() is resolved from the matching LocationPresenterImpl constructor parameter type.
    factory<LocationPresenter> { LocationPresenterImpl(get(), get(), get(), get(), get()) }

    factory { ServiceApiDataSource(get(named("platform.api.retrofit")), get()) }

    // A request for TripDataSource returns a UserSettingsApiDataSource.
    factory<TripDataSource> { UserSettingsApiDataSource(get(named("platform.api.retrofit"))) }

    factory { RideHistoryDataSource(get()) }

    factory { PhoneAuthBlockStorage(get()) }

    single { BikeNotLockedErrorStorage(get()) }

    factory { GalvaRenApiDataSource(get(named("platform.api.retrofit")), get()) }

    // Its three dependencies are resolved once, on first request, and kept for the container's
    // lifetime.
    single { RideTripApiDataSource(get(named("platform.api.retrofit")), get(), get()) }

    factory<LocalDataSource> { DeviceFingerprintDataSourceImpl(get(named("platform.api.retrofit")), get()) }

    // androidContext() throws unless the Android context was supplied when Koin was started.
    factory { PermissionChecker(androidContext()) }
}
