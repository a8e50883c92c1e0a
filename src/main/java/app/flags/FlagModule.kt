package app.flags

import app.countryflags.FlagResolver
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import featureflags.FeatureFlagsProvider
import org.koin.dsl.binds
import org.koin.dsl.module

val flagModule = module {
    factory<FlagResolver> { CountryFlagResolver(get()) }
    single { FeatureFlagRepository(get()) } binds arrayOf(FeatureFlagUseCase::class, FeatureFlagsProvider::class)
}
