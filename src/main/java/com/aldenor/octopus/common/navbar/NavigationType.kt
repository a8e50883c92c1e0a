package com.aldenor.octopus.common.navbar

/**
 * Icon on the navigation side of an Octopus nav bar; the ordinal is the XML attribute value.
 */
enum class NavigationType {
    NONE,
    BACK,
    CLOSE;

    companion object {
        fun fromInt(value: Int): NavigationType = values().getOrNull(value) ?: NONE
    }
}
