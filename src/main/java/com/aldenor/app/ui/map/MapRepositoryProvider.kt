/*
 * Deferred Koin lookup: each invocation asks the stored component callbacks for a MapRepository.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MapRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MapRepository {
    /**
     * Qualifier and parameters are passed on unchanged, so null selects the default definition
     * without parameters.
     */
    override fun invoke(): MapRepository = callbacks.get(
        qualifier = qualifier, parameters = parameters
    )
}
