package app.di4

import com.aldenor.internalsettings.presentation.InternalSettingsViewModel
import com.aldenor.internalsettings.presentation.ShakeToOpenSettingsPluginImpl
import app.dialog.FeatureFlags
import app.navigation5.DestinationListener
import debugsettings.ShakeToOpenSettingsPlugin
import app.debugtools.DebugAccessChecker
import app.debugtools.DebugPreferences
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.ids.RouteConfigurer
import com.aldenor.ui.base.BaseViewModel

// The receiver is not used; the same module instance is always returned
fun RouteConfigurer.internalSettingsModule(): Module = internalSettingsModule

/**
 * Built once at top level, so every call of internalSettingsModule shares these definitions and
 * this one RouteConfigurer.
 */
private val internalSettingsModule = module {
    val routeConfigurer = RouteConfigurer()

    // Qualified route resolver, created as soon as the module is loaded
    single<DestinationListener>(
        named("InternalSettingsRouteResolver"),
        createdAtStart = true
    ) {
        // Wraps the unqualified DestinationListener; the qualified result must stay distinct or this
        // definition would resolve to itself.
        routeConfigurer.applyRouteDefaults(get<DestinationListener>())
    }

    // One DebugPreferences for the app, so the checker and the view model share its state.
    single<DebugPreferences> {
        DebugPreferences(
            preferencesManager = get()
        )
    }

    // A new checker per request; binding to FeatureFlags lets FeatureFlags lookups receive this
    // checker.
    factory {
        DebugAccessChecker(
            customerUseCase = get(),
            configProvider = get(),
            internalToolsRepository = get()
        )
    } bind FeatureFlags::class

    // Fresh view model per injection; exposed as BaseViewModel for generic lookups.
    factory {
        InternalSettingsViewModel(
            featureFlagUseCase = get(),
            featureFlags = get(),
            debugPreferences = get(),
            customerUseCase = get(),
            rentalService = get(),
            localLocationDataSource = get(),
            featureFlagRepository = get(),
            tokenSource = get()
        )
    } bind BaseViewModel::class

    factory {
        ShakeToOpenSettingsPluginImpl()
    } bind ShakeToOpenSettingsPlugin::class
}
