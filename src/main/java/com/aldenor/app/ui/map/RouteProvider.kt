/*
 * Deferred Koin lookup of a RouteRepository; the provider stores the callbacks, qualifier and
 * parameters and resolves the type only when invoked.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import com.aldenor.app.ui.route.RouteRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RouteProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> RouteRepository {
    /**
     * No caching is done here, so every call repeats the lookup.
     */
    override fun invoke(): RouteRepository = callbacks.getKoin().get(RouteRepository::class, qualifier, parameters)
}
