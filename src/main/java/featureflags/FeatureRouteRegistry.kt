package featureflags

import org.koin.core.module.Module

/**
 * Which route targets each Koin module registered while its definition ran.
 */
object FeatureRouteRegistry {
    private val targets = mutableMapOf<Module, Set<Any>>()

    fun register(module: Module, routeTargets: Set<Any>) {
        targets[module] = routeTargets
    }
}
