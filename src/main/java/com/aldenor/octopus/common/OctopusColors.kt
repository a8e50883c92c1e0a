package com.aldenor.octopus.common

import com.aldenor.app.R

/**
 * Colour resources the Octopus views share.
 */
object OctopusColors {
    /** Text colour of the LIGHT style, for text on dark backgrounds. */
    val lightStyleText: Int = R.color.octopus_text_light

    /** Colour of the moving bar of the button loader. */
    val loaderProgress: Int = R.color.octopus_loader_progress
}
