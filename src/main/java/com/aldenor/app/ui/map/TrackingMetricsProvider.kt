/*
 * Resolves the PaymentTracker from Koin on each invocation, through the Koin instance reached from
 * the given component callbacks, with the stored qualifier and parameters.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import com.aldenor.app.tracking.PaymentTracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrackingMetricsProvider(private val callbacks: ComponentCallbacks,
                              private val qualifier: Qualifier?,
                              private val parameters: ParametersDefinition?) : () -> PaymentTracker {
    /**
     * No result is kept, and Koin throws if no matching definition is registered.
     */
    override fun invoke(): PaymentTracker = callbacks.getKoin().get(PaymentTracker::class, qualifier, parameters)
}
