package com.aldenor.octopus.util

import android.view.View

/**
 * Shared view behaviour of the Octopus widgets.
 */
object OctopusViewUtil {
    /** A disabled widget is drawn faded; an enabled one fully opaque. */
    fun updateEnabledState(view: View) {
        view.applyEnabledAlpha()
    }
}
