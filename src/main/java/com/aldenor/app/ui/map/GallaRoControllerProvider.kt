package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import com.aldenor.app.ui.map.gallaro.GallaRoController
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an GallaRoController from Koin on each invocation; scope and lifetime follow the Koin
 * definition, not this provider.
 */
class GallaRoControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> GallaRoController {
    override fun invoke(): GallaRoController = callbacks.get(
        qualifier = qualifier, parameters = parameters
    )
}
