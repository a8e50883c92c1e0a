package tutorial

import com.aldenor.app.tracking.RegistrationTracker
import com.aldenor.app.tracking.UsageTracker
import com.aldenor.app.ui.map.howto.HowToViewModel
import com.aldenor.app.usecase.FeatureToggleUseCase
import com.aldenor.app.usecase.FeatureToggles
import com.aldenor.app.usecase.ObneVelUseCase
import com.aldenor.app.usecase.VehicleFilterUseCase
import app.obnevel.ObneVelRepositoryImpl
import app.navigation.di.bindRouteResolver
import org.koin.dsl.module
import safetyquizdomain.ObneVelRepository

/**
 * The tutorial feature's bindings: the how-to guide (`com.aldenor.app.ui.map.howto`), shown as the map's sheet or as a
 * screen, with its use cases and trackers.
 */
val tutorialModule = module {
    factory { UsageTracker() }
    factory { RegistrationTracker() }
    factory<FeatureToggleUseCase> { FeatureToggles(get()) }
    factory { VehicleFilterUseCase(get()) }
    factory { ObneVelUseCase(get()) }
    factory<ObneVelRepository> { ObneVelRepositoryImpl(get(), get()) }
    factory { (style: HowToViewModel.PresentationStyle) ->
        HowToViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), style, get(), get(), get())
    }
    bindRouteResolver(HowToRideRouteResolver)
}
