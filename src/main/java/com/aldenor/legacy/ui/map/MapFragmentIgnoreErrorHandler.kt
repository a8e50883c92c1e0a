/*
 * Error callback that discards every throwable it receives, without logging or rethrowing.
 */
package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object MapFragmentIgnoreErrorHandler : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) = Unit
}
