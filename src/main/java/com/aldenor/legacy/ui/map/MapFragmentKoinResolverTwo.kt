/*
 * Supplier that resolves a PaymentContract from the scope getComponentScope returns for the stored
 * component, forwarding the stored qualifier and parameters.
 */
package com.aldenor.legacy.ui.map

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.koin.ext.getComponentScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.payment.contract.PaymentContract

internal class MapFragmentKoinResolverTwo(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<PaymentContract>(0), Function0<PaymentContract> {
    /**
     * Nothing is cached here: every call asks the scope again, and Koin throws when no definition
     * matches.
     */
    override fun invoke(): PaymentContract =
        callbacks.getComponentScope().get(qualifier, parameters)
}
