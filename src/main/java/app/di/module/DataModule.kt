package app.di.module

import app.config2.ConfigurationFetcher
import app.config2.ConfigurationProvider
import app.config2.ConfigurationRefresher
import app.config2.ConfigurationStore
import app.configuration.ConfigurationRepositoryImpl
import app.vehicle.bell.BellStateSource
import app.vehicle.bell.DefaultBellStateSource
import com.aldenor.account.delete.configuration.datasource.ConfigurationApiDataSourceImpl
import com.aldenor.account.delete.configuration.datasource.ConfigurationSpDataSourceImpl
import configuration.ConfigurationRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataModule = module {
    // Registered as a factory, so every injection builds a new DefaultBellStateSource.
    factory<BellStateSource> {
        DefaultBellStateSource(
            vehicleContract = get(),
            customerUseCase = get(),
            resourceProvider = get(),
            tierIdlingResourceManager = get(),
        )
    }

    // The app configuration: fetched from the platform, kept in the preferences, refreshed with
    // the stored copy as fallback.
    factory<ConfigurationProvider> {
        ConfigurationApiDataSourceImpl(get(named("platform.api.retrofit")), get(), get())
    }
    factory<ConfigurationStore> { ConfigurationSpDataSourceImpl(get()) }
    factory<ConfigurationFetcher> { ConfigurationRepository(get(), get()) }
    factory<ConfigurationRefresher> { ConfigurationRepositoryImpl(get()) }
}
