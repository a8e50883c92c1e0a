package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object MapFragmentSelectionErrorReporter : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Logs the vehicle selection failure with its cause.
        wt0.a.a_5.c("Failed to process vehicle selection. Cause:", error)
    }
}
