/*
 * Composable body that looks up a TopBarContent in the fragment's Koin scope and emits its
 * content. The lookup is wrapped in Compose's skip check and an optional trace section.
 */
package com.aldenor.legacy.ui.map

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.navigation6.TopBarContent
import org.koin.android.ext.android.getKoinScope

internal class MapFragmentDalriTecContent(
    private val fragment: MapFragment,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the changed bits report no changed input and the composer allows skipping, the
        // whole group is skipped and nothing is resolved.
        if ((changed and 0x0b) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace section opens only while tracing is active and is closed under the same check
        // afterwards, so the two checks must stay paired.
        if (isTraceInProgress()) {
            traceEventStart(-53115525, changed, -1, "com.aldenor.legacy.ui.map.MapFragment.setupDalriTecBindingWithoutMapZilla.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MapFragment.kt:357)")
        }
        // The lookup runs again on every recomposition that is not skipped, and the inner content
        // receives 0 as its changed value.
        fragment.getKoinScope().get<TopBarContent>(null, null).content().invoke(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
