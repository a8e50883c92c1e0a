/*
 * Deferred Koin lookup: each invocation asks the stored component callbacks for a MapViewModel.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MapViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MapViewModel {
    /**
     * Whether each call returns a new view model or a shared one depends on the Koin definition.
     */
    override fun invoke(): MapViewModel = callbacks.get(
        qualifier = qualifier, parameters = parameters
    )
}
