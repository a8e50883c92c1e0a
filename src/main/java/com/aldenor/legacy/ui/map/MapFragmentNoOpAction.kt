/*
 * Zero-argument action whose invocation has no effect and returns Unit.
 */
package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object MapFragmentNoOpAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = Unit
}
