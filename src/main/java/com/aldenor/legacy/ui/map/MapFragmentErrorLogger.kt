package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object MapFragmentErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Logs only the throwable, with no message.
        wt0.a.a_5.d(error)
    }
}
