/*
 * Supplier of a SplashNavigator, taken from the scope that getComponentScope returns for the
 * stored component.
 */
package com.aldenor.legacy.ui.map

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.koin.ext.getComponentScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.splash.SplashNavigator

// Resolves the dependency lazily from the fragment's Koin scope.
internal class MapFragmentKoinResolverOne(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<SplashNavigator>(0), Function0<SplashNavigator> {
    /**
     * Each call does a fresh lookup with the stored qualifier and parameters. A null qualifier
     * selects the unqualified definition, and Koin throws when no definition matches.
     */
    override fun invoke(): SplashNavigator =
        callbacks.getComponentScope().get(qualifier, parameters)
}
