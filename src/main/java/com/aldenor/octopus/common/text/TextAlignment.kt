package com.aldenor.octopus.common.text

import android.view.View

/**
 * Alignment of an Octopus text; [value] is the View text alignment and the ordinal the XML value.
 */
enum class TextAlignment(val value: Int) {
    NATURAL(View.TEXT_ALIGNMENT_VIEW_START),
    CENTER(View.TEXT_ALIGNMENT_CENTER);

    companion object {
        fun fromInt(value: Int): TextAlignment = values().getOrNull(value) ?: NATURAL
    }
}
