/*
 * Registers factory definitions in one Koin module, so each injection builds a fresh instance
 * whose constructor arguments `get()` resolves from the rest of the graph. Feature flags and a
 * route resolver are also set up through helper calls.
 */
package app.di15

import com.aldenor.oba.explanation.ObaExplanationViewModel
import featureflags.featureFlags
import app.feature.oba.FeatureFlagGate
import app.feature.oba.ObaFeatureCoordinator
import app.navigation.di.bindRouteResolver
import flags.ObaContract
import app.oba.feature.ObaFeatureGate
import app.oba.feature.RentableVehiclesFeature
import app.oba.feature.UsageTitle
import org.koin.dsl.module
import app.routing3.NullDestinationResolver

val serviceModule = module {
    // Bound under `ObaContract`, so callers inject that type rather than `ObaFeatureGate`.
    factory<ObaContract> {
        ObaFeatureGate(
            get(),
            get()
        )
    }
    factory {
        ObaExplanationViewModel(get())
    }
    factory {
        FeatureFlagGate(get())
    }
    factory {
        ObaFeatureCoordinator(
            get(),
            get(),
            UsageTitle
        )
    }

    featureFlags(listOf(RentableVehiclesFeature))
    bindRouteResolver(NullDestinationResolver)
}
