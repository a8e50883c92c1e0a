/*
 * Gives the Octopus checkbox and sheet grabber drawables short names in one place.
 */
package com.aldenor.octopus

import com.aldenor.app.R

/**
 * Drawables of the Octopus views.
 */
object OctopusDrawables {
    val checkbox_background: Int = R.drawable.octopus_checkbox_background
    val checkbox_button: Int = R.drawable.octopus_checkbox_button
    val sheet_grabber: Int = R.drawable.octopus_sheet_grabber
}
