/*
 * Deferred Koin lookup of the UsageTracker: the provider keeps the callbacks, qualifier and
 * parameters and resolves the tracker when invoked.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import com.aldenor.app.tracking.UsageTracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrackingEventProvider(private val callbacks: ComponentCallbacks,
                      private val qualifier: Qualifier?,
                      private val parameters: ParametersDefinition?) : () -> UsageTracker {
    /**
     * Every call repeats the lookup, and a null qualifier selects the unqualified definition.
     */
    override fun invoke(): UsageTracker = callbacks.getKoin().get(UsageTracker::class, qualifier, parameters)
}
