/*
 * Function that looks up a GallaRoStateRepository in Koin on each call, using the callbacks' Koin
 * instance with the stored qualifier and parameters.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GallaRoStateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> GallaRoStateRepository {
    /**
     * Nothing is cached here, so every call performs a new lookup.
     */
    override fun invoke(): GallaRoStateRepository = callbacks.getKoin().get(GallaRoStateRepository::class, qualifier, parameters)
}
