/*
 * Supplier that resolves a LocationScreen from the scope getComponentScope returns for the stored
 * component, using the stored qualifier and parameter definition.
 */
package com.aldenor.legacy.ui.map

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.location.LocationScreen
import app.koin.ext.getComponentScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MapFragmentKoinResolverSix(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<LocationScreen>(0), Function0<LocationScreen> {
    /**
     * The lookup repeats on every call, and Koin throws when nothing matches the type and
     * qualifier.
     */
    override fun invoke(): LocationScreen =
        callbacks.getComponentScope().get(qualifier, parameters)
}
