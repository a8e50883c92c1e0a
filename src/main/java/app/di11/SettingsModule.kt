/*
 * Supplies NavigationConfig as a new NavigationConfigImpl per request, built from payment methods,
 * feature flags and resources.
 */
package app.di11

import app.featureflags2.NavigationConfigImpl
import lt.NavigationConfig
import org.koin.dsl.module

val SettingsModule = module {
    factory<NavigationConfig> {
        NavigationConfigImpl(
            paymentMethods = get(),
            featureFlags = get(),
            resources = get()
        )
    }
}
