/*
 * Resolves parkingzone.LocationStateSource, imported under the alias RouteStateRepository, from
 * Koin whenever invoked, through the component callbacks.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import parkingzone.LocationStateSource as RouteStateRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RouteStateProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> RouteStateRepository {
    /**
     * Koin performs the lookup on each call, and it throws if no matching definition is
     * registered.
     */
    override fun invoke(): RouteStateRepository = callbacks.getKoin().get(RouteStateRepository::class, qualifier, parameters)
}
