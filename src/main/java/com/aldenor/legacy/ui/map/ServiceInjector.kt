/*
 * Resolves an OnboardingContract from the callbacks' component scope, using the stored qualifier
 * and parameters, and returns it typed as Any.
 */
package com.aldenor.legacy.ui.map

import android.content.ComponentCallbacks
import onboarding.OnboardingContract
import app.koin.ext.getComponentScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * The lookup runs at call time rather than at construction, so the scope must be available
     * whenever this is invoked.
     */
    override fun invoke(): Any = callbacks.getComponentScope().get(
            clazz = OnboardingContract::class,
            qualifier = qualifier,
            parameters = parameters
        )
}
