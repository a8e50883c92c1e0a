/*
 * Collects the fragment's visibility flow into a VisibilityCollector, suspending until the flow
 * ends.
 */
package com.aldenor.legacy.ui.map

class ObserveFlowCoroutine(private val fragment: MapFragment) {
    suspend fun observeVisibility() {
        fragment.visibilitySource.visibilityFlow().collect(VisibilityCollector(fragment))
    }
}
