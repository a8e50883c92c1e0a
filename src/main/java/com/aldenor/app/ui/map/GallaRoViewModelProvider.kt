/*
 * Deferred Koin lookup of a GallaRoViewModel: the provider keeps the callbacks, qualifier and
 * parameters, then resolves the type when invoked.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GallaRoViewModelProvider(private val callbacks: ComponentCallbacks,
                              private val qualifier: Qualifier?,
                              private val parameters: ParametersDefinition?) : () -> GallaRoViewModel {
    /**
     * If Koin has no matching definition, the lookup throws.
     */
    override fun invoke(): GallaRoViewModel = callbacks.getKoin().get(GallaRoViewModel::class, qualifier, parameters)
}
