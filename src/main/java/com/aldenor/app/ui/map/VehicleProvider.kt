/*
 * Lazily resolves app.vehiclemap.VehicleRepository from Koin through the component callbacks,
 * keeping only the lookup arguments until invoked.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import app.vehiclemap.VehicleRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VehicleProvider(private val callbacks: ComponentCallbacks,
                      private val qualifier: Qualifier?,
                      private val parameters: ParametersDefinition?) : () -> VehicleRepository {
    /**
     * A null parameters definition passes no injection parameters, and nothing is cached between
     * calls.
     */
    override fun invoke(): VehicleRepository = callbacks.getKoin().get(VehicleRepository::class, qualifier, parameters)
}
