/*
 * Resolves a SwapRentGallaRoViewModel, imported under the alias FreeSwapRideViewModel, from Koin
 * whenever it is invoked, using the stored qualifier and parameter definition.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import com.aldenor.app.ui.map.freeswapride.gallaro.SwapRentGallaRoViewModel as FreeSwapRideViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FreeSwapRideProvider(private val callbacks: ComponentCallbacks,
                           private val qualifier: Qualifier?,
                           private val parameters: ParametersDefinition?) : () -> FreeSwapRideViewModel {
    /**
     * The lookup runs at invoke time, not at construction, so Koin needs to be started only before
     * the first call.
     */
    override fun invoke(): FreeSwapRideViewModel = callbacks.getKoin().get(FreeSwapRideViewModel::class, qualifier, parameters)
}
