package com.aldenor.octopus.widget

import com.aldenor.octopus.common.OctopusStyle

/**
 * A widget whose colours follow an [OctopusStyle].
 */
interface OctopusStyleable {
    fun getStyle(): OctopusStyle

    fun setStyle(style: OctopusStyle)
}
