/*
 * Function that resolves a ScooterRepository from Koin on each call, using the stored qualifier
 * and parameter definition.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScooterProvider(private val callbacks: ComponentCallbacks,
                      private val qualifier: Qualifier?,
                      private val parameters: ParametersDefinition?) : () -> ScooterRepository {
    /**
     * The lookup happens here rather than at construction, and nothing is cached between calls.
     */
    override fun invoke(): ScooterRepository = callbacks.getKoin().get(ScooterRepository::class, qualifier, parameters)
}
