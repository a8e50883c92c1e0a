/*
 * Supplier that resolves a MapFragmentDependency from the Koin scope of the stored component,
 * passing the stored qualifier and parameter definition.
 */
package com.aldenor.legacy.ui.map

import android.content.ComponentCallbacks
import dependency.MapFragmentDependency
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MapFragmentKoinResolverFive(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<MapFragmentDependency>(0), Function0<MapFragmentDependency> {
    /**
     * Each call does a new lookup, and Koin throws if no matching definition exists. Whether calls
     * share one instance depends on how the definition is declared.
     */
    override fun invoke(): MapFragmentDependency =
        callbacks.getKoinScope().get(qualifier, parameters)
}
