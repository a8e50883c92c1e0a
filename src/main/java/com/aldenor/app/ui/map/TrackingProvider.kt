/*
 * Function that looks up app.tracking.Tracker in Koin whenever invoked, passing along the stored
 * qualifier and parameter definition.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import app.tracking.Tracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrackingProvider(private val callbacks: ComponentCallbacks,
                      private val qualifier: Qualifier?,
                      private val parameters: ParametersDefinition?) : () -> Tracker {
    /**
     * The lookup is deferred to this call and is repeated on each call.
     */
    override fun invoke(): Tracker = callbacks.getKoin().get(Tracker::class, qualifier, parameters)
}
