/*
 * Composable body that delegates to the fragment's ride dialog router. It runs inside Compose's
 * skip check and an optional trace section.
 */
package com.aldenor.legacy.ui.map

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class MapFragmentOnResumeContent(
    private val fragment: MapFragment,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When no input is reported as changed and the composer may skip, the group is skipped and
        // the router is not rendered.
        if ((changed and 0x0b) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace section opens only while tracing is active and closes under the same check
        // after rendering, so both checks must stay paired.
        if (isTraceInProgress()) {
            traceEventStart(-234618995, changed, -1, "com.aldenor.legacy.ui.map.MapFragment.onResume.<anonymous>.<anonymous>.<anonymous> (MapFragment.kt:689)")
        }
        // The router is fetched through the fragment on every recomposition that is not skipped,
        // then rendered with the current composer.
        fragment.getRideDialogRouter().render(
            composer,
            0x08,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
