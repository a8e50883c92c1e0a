/*
 * Registers the settings feature in Koin: an eagerly created route listener under its own
 * qualifier, a Sidebar factory exposed as AnalyticsScreen, and a SettingsViewModel factory that
 * can also be resolved as ErrorViewModel.
 */
package app.di4

import app.camera4.AnalyticsScreen
import app.ui.ErrorViewModel
import app.navigation5.DestinationListener
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import settings.SettingsRouteResolver
import app.settings.privacy.SettingsViewModel
import app.sidebar2.Sidebar

val settingsModule: Module = module {
    val resolver = SettingsRouteResolver()
    // Eagerly instantiated when Koin starts
    single<DestinationListener>(StringQualifier("SettingsRouteResolver"), createdAtStart = true) {
        resolver.registerRoute(get())
    }
    factory { Sidebar() } bind AnalyticsScreen::class
    // Declared with factory rather than viewModel, so each lookup builds a new instance instead of
    // reusing one kept for a ViewModel owner.
    factory {
        SettingsViewModel(
            customerUseCase = get(),
            privacyPolicyUseCase = get(),
            appConfigProvider = get(),
            tracker = get(),
            accountDeleteTracker = get(),
            errorTracker = get(),
            router = get(),
            accountDeleteContract = get(),
            schedulerProvider = get(),
            resourceProvider = get(),
        )
    } bind ErrorViewModel::class
}

/**
 * Returns settingsModule whatever the receiver is.
 */
fun SettingsRouteResolver.koinModule(): Module = settingsModule
