package com.aldenor.octopus.common

/**
 * Colour style of an Octopus widget: DYNAMIC follows the theme, LIGHT is for dark backgrounds,
 * DARK for light backgrounds.
 * The ordinal is the value of the widget's `octopusStyle` XML attribute.
 */
enum class OctopusStyle {
    DYNAMIC,
    LIGHT,
    DARK;

    companion object {
        fun default(): OctopusStyle = DYNAMIC

        fun fromInt(value: Int): OctopusStyle = values().getOrNull(value) ?: default()
    }
}
