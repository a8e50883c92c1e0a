/*
 * Error callback that writes the throwable to Timber at debug level and does not rethrow it.
 */
package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import timber.log.Timber

internal object MapFragmentErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.d(error)
    }
}
