/*
 * Calls the fragment's visibility handler only when true arrives; false values are ignored.
 */
package com.aldenor.legacy.ui.map

import kotlinx.coroutines.flow.FlowCollector

class VisibilityCollector(private val fragment: MapFragment) : FlowCollector<Boolean> {
    override suspend fun emit(
        value: Boolean
    ) {
        if (value) {
            fragment.handleVisibility(visible = true)
        }
    }
}
