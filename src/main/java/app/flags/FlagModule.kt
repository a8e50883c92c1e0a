/*
 * Koin module that wires the country flag resolver, the shared feature-flag repository, the season
 * config and the legacy navigation config.
 */
package app.flags

import app.countryflags.FlagResolver
import app.featureflags2.NavigationConfigImpl
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import featureflags.FeatureFlagsProvider
import org.koin.dsl.binds
import org.koin.dsl.module
import seasonal.FeatureFlagSeasonConfigProvider
import seasonal.SeasonConfigProvider

val flagModule = module {
    // A factory builds a new resolver for each injection.
    factory<FlagResolver> { CountryFlagResolver(get()) }
    // One shared repository instance is also registered under FeatureFlagUseCase and
    // FeatureFlagsProvider, so both interfaces resolve to the same object.
    single { FeatureFlagRepository(get()) } binds arrayOf(FeatureFlagUseCase::class, FeatureFlagsProvider::class)
    factory<SeasonConfigProvider> { FeatureFlagSeasonConfigProvider(get()) }
    // The legacy screens' questions, answered from the feature flags and the payment methods.
    factory { NavigationConfigImpl(get(), get(), get()) } binds arrayOf(contract.LegacyContract::class, app.legacy.LegacyContract::class)
}
