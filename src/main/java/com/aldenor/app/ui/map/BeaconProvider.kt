/*
 * Supplies a BeaconRepository on demand from Koin, reached through the given component callbacks;
 * constructing the provider only stores the lookup arguments.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BeaconProvider(private val callbacks: ComponentCallbacks,
                     private val qualifier: Qualifier?,
                     private val parameters: ParametersDefinition?) : () -> BeaconRepository {
    /**
     * The Koin lookup is repeated on every call, and a null qualifier selects the unqualified
     * definition.
     */
    override fun invoke(): BeaconRepository = callbacks.getKoin().get(BeaconRepository::class, qualifier, parameters)
}
