package app.flags

import app.countryflags.FlagResolver
import org.koin.dsl.module

val flagModule = module {
    factory<FlagResolver> { CountryFlagResolver(get()) }
}
