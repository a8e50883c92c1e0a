package featureflags

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import java.util.UUID

/**
 * Registers a feature's flags with the FeatureFlagsProvider when the container starts, as
 * bindRouteResolver registers a route resolver: an eager Unit single under a random name.
 */
fun Module.featureFlags(flags: List<FeatureFlag>) {
    single<Unit>(named(UUID.randomUUID().toString()), createdAtStart = true) {
        get<FeatureFlagsProvider>().register(flags)
    }
}
