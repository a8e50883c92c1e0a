/*
 * Supplier that resolves an IntercomHelper from the scope getComponentScope returns for the stored
 * component, using the stored qualifier and parameters.
 */
package com.aldenor.legacy.ui.map

import android.content.ComponentCallbacks
import intercom.IntercomHelper
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.koin.ext.getComponentScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MapFragmentKoinResolverThree(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<IntercomHelper>(0), Function0<IntercomHelper> {
    /**
     * Every call repeats the lookup, and Koin throws when no definition matches the type and
     * qualifier.
     */
    override fun invoke(): IntercomHelper =
        callbacks.getComponentScope().get(qualifier, parameters)
}
