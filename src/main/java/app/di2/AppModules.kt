/*
 * Declares a Koin module that wires the DradaLin feature and two view models. DradaLinFeature is
 * built from DradaLinRepository, which is built from DradaLinLocalSource taking
 * sharedPreferencesManager. Each factory definition creates a new instance on every resolution, so
 * consumers do not share these objects. The module also hands DradaLinModule to registerFeatures
 * and DradaLinRouter to bindRouteResolver.
 */
package app.di2

import com.aldenor.dradalin.ui.home.HomeViewModel
import featureflag.registerFeatures
import altaro.AltaRoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.navigation.di.bindRouteResolver
import safety.SafetyModeHandler
import app.gallavan.DradaLinGateway
import safety.school.DradaLinFeature
import app.navigation.DradaLinRouter
import app.zenvano.DradaLinModule
import zenvano.DradaLinPreferences as DradaLinLocalSource
import zenvano.DradaLinRepository
import dradalin.DradaLinTracker

val appModule = module {

    // Callers asking for SafetyModeHandler receive a DradaLinGateway; the binding type is the
    // interface, not the gateway class.
    factory<SafetyModeHandler> { DradaLinGateway(get()) }
    factory {
        DradaLinFeature(
            featureFlagUseCase = get(),
            dradaLinRepository = get(),
        )
    }
    factory {
        DradaLinRepository(
            dradaLinLocalDataSource = get()
        )
    }
    // DradaLinLocalSource is an import alias, so this factory creates zenvano.DradaLinPreferences.
    factory {
        DradaLinLocalSource(
            sharedPreferencesManager = get()
        )
    }

    viewModel {
        // The tracker is built inline instead of with get(), so each HomeViewModel gets its own
        // DradaLinTracker. Only the zone config provider comes from the container.
        HomeViewModel(
            resourceProvider = get(),
            analyticsTracker = get(),
            schedulerProvider = get(),
            dradaLinFeature = get(),
            dradaLinTracker = DradaLinTracker(zoneConfigProvider = get()),
            navigationController = get()
        )
    }

    viewModel {
        // This is also built inline, so this tracker is separate from the one HomeViewModel gets.
        AltaRoViewModel(
            resourceProvider = get(),
            router = get(),
            dradaLinUseCase = get(),
            dradaLinTracker = DradaLinTracker(zoneConfigProvider = get()),
        )
    }

    registerFeatures(setOf(DradaLinModule))

    bindRouteResolver(DradaLinRouter)
}
