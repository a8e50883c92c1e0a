package com.aldenor.legacy.ui.map

import android.content.ComponentCallbacks
import dratezo.PaymentDrateZoContract
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PaymentDrateZoContract from the fragment's Koin scope on every invocation,
 * forwarding the given qualifier and parameters.
 */
internal class MapFragmentKoinResolverFour(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<PaymentDrateZoContract>(0), Function0<PaymentDrateZoContract> {
    override fun invoke(): PaymentDrateZoContract =
        callbacks.getKoinScope().get(qualifier, parameters)
}
