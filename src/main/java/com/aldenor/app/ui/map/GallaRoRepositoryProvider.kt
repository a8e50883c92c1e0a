package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import com.aldenor.app.ui.map.gallaro.GallaRoRepository
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an GallaRoRepository from Koin on each invocation; scope and lifetime follow the Koin
 * definition, not this provider.
 */
class GallaRoRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> GallaRoRepository {
    override fun invoke(): GallaRoRepository = callbacks.get(
        qualifier = qualifier, parameters = parameters
    )
}
