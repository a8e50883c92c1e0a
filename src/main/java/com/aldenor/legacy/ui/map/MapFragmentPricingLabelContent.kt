/*
 * Composable body that renders the vehicle card pricing label. It collects the ride view model's
 * pricing label state against the fragment's lifecycle and hands the current value to the
 * PricingLabelRenderer given at construction.
 */
package com.aldenor.legacy.ui.map

import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import app.pricing.PricingLabelState
import app.vehiclecard.PricingLabelRenderer

internal class MapFragmentPricingLabelContent(
    private val fragment: MapFragment,
    private val labelRenderer: PricingLabelRenderer,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // If no input is reported as changed and the composer allows skipping, the group is
        // skipped, so neither collection nor rendering happens.
        if ((changed and 0x0b) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace section opens only while tracing is active and is closed under the same check
        // at the end.
        if (isTraceInProgress()) {
            traceEventStart(1785315968, changed, -1, "com.aldenor.legacy.ui.map.MapFragment.setVehicleCardPricingLabel.<anonymous>.<anonymous>.<anonymous> (MapFragment.kt:474)")
        }
        // With the by delegate, the state value is read in this body, so a new pricing value
        // triggers recomposition here. Collection is bound to the fragment's lifecycle rather than
        // only to the composition.
        val pricingState by fragment.getRideViewModel().pricingLabelState().collectAsStateWithLifecycle(
            fragment.lifecycle,
        )
        // The state's stability bits are shifted into the second argument slot.
        labelRenderer.render(
            Modifier,
            pricingState,
            composer,
            (PricingLabelState.DEFAULT_VALUE shl 3) or 0x206,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
