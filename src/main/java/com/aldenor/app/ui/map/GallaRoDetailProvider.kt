/*
 * Lazily resolves a GallaRoDetailViewModel from Koin through the given component callbacks,
 * passing the stored qualifier and parameters unchanged to each lookup.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import com.aldenor.app.ui.map.gallaro.GallaRoDetailViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GallaRoDetailProvider(private val callbacks: ComponentCallbacks,
                           private val qualifier: Qualifier?,
                           private val parameters: ParametersDefinition?) : () -> GallaRoDetailViewModel {
    /**
     * A null parameters definition passes no injection parameters to the definition.
     */
    override fun invoke(): GallaRoDetailViewModel = callbacks.getKoin().get(GallaRoDetailViewModel::class, qualifier, parameters)
}
