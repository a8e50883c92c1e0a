/*
 * Shifts a layout's y position by a vertical offset measured from a fixed base.
 */
package com.aldenor.legacy.ui.map

import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

class OffsetYUpdater(private val initialY: Ref.ObjectRef<Float?>, private val layout: ConstraintLayout) : (Int) -> Unit {

    override fun invoke(verticalOffset: Int) = updateOffset(verticalOffset = verticalOffset)

    private fun updateOffset(verticalOffset: Int) {
        // The first call records the current y as the base, so offsets never compound; for
        // example, base 100 and offset 30 give y 70.
        if (initialY.element == null) {
            initialY.element = layout.y
        }
        layout.y = initialY.element!! - verticalOffset
    }
}
