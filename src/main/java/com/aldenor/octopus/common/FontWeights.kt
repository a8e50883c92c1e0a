package com.aldenor.octopus.common

import com.aldenor.app.R

/**
 * Font resources of the Octopus text views by weight.
 */
object FontWeights {
    val REGULAR: Int = R.font.octopus_regular
    val BOLD: Int = R.font.octopus_bold
}
