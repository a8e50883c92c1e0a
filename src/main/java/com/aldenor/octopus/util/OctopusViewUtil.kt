package com.aldenor.octopus.util

import android.view.View

/**
 * Shared view behaviour of the Octopus widgets.
 */
object OctopusViewUtil {
    private const val DISABLED_ALPHA = 0.4f

    /** A disabled widget is drawn faded; an enabled one fully opaque. */
    fun updateEnabledState(view: View) {
        view.alpha = if (view.isEnabled) 1f else DISABLED_ALPHA
    }
}
