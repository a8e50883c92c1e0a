package app.flags

import app.countryflags.FlagResolver
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import featureflags.FeatureFlagsProvider
import org.koin.dsl.binds
import org.koin.dsl.module
import seasonal.FeatureFlagSeasonConfigProvider
import seasonal.SeasonConfigProvider

val flagModule = module {
    factory<FlagResolver> { CountryFlagResolver(get()) }
    single { FeatureFlagRepository(get()) } binds arrayOf(FeatureFlagUseCase::class, FeatureFlagsProvider::class)
    factory<SeasonConfigProvider> { FeatureFlagSeasonConfigProvider(get()) }
}
