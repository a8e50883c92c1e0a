/*
 * A plain view that draws the grabber drawable. On a tap it switches the sheet given to
 * attachBehavior between expanded and its closed state. Until a behavior is attached, or after
 * null is attached, taps do nothing.
 */
package com.aldenor.octopus.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.aldenor.octopus.OctopusDrawables

/**
 * The handle on top of a bottom sheet; a tap expands the attached sheet, or collapses it when expanded.
 */
class OctopusSheetGrabber @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var behavior: BottomSheetBehavior<*>? = null

    init {
        setBackgroundResource(OctopusDrawables.sheet_grabber)
        setOnClickListener { toggle() }
    }

    fun attachBehavior(behavior: BottomSheetBehavior<*>?) {
        this.behavior = behavior
    }

    private fun toggle() {
        val behavior = behavior ?: return
        behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            // From expanded, a sheet with skipCollapsed is hidden instead of collapsed. Any other
            // state, such as collapsed or hidden, goes to expanded.
            if (behavior.skipCollapsed) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_COLLAPSED
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
