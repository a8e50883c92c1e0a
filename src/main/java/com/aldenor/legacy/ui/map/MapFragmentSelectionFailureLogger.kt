/*
 * Error callback that logs the throwable at error level through Timber, with a vehicle-selection
 * failure message, and then returns normally.
 */
package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import timber.log.Timber

internal object MapFragmentSelectionFailureLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.e(error, "Failed to process vehicle selection. Cause:")
    }
}
