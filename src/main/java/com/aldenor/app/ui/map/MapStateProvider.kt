/*
 * Resolves parkingzone.MapStateSource, imported under the alias MapStateRepository, from Koin each
 * time the provider is invoked, using the stored qualifier and parameters.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import parkingzone.MapStateSource as MapStateRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MapStateProvider(private val callbacks: ComponentCallbacks,
                       private val qualifier: Qualifier?,
                       private val parameters: ParametersDefinition?) : () -> MapStateRepository {
    /**
     * The lookup is deferred to this call, and no result is kept between calls.
     */
    override fun invoke(): MapStateRepository = callbacks.getKoin().get(MapStateRepository::class, qualifier, parameters)
}
