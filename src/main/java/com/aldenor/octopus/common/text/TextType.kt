/*
 * Each constant fixes a size, line height, weight and colour resource for an Octopus text. No
 * constant overrides the all-caps or max-lines defaults, so every style is mixed case with no line
 * limit.
 */
package com.aldenor.octopus.common.text

import androidx.annotation.ColorRes
import com.aldenor.app.R

/**
 * The Octopus text styles: size and line height in sp, weight, colour, caps and line limit.
 * The ordinal is the value of the `textType` XML attribute.
 */
enum class TextType(
    val textSizeSp: Float,
    val lineHeightSp: Float,
    val isBold: Boolean,
    @ColorRes val textColorRes: Int,
    val isAllCaps: Boolean = false,
    val maxLines: Int = Int.MAX_VALUE,
) {
    /**
     * Declaration order is the XML contract: inserting or moving a constant changes which style an
     * existing textType value picks.
     */
    BODY_1(16f, 24f, false, R.color.octopus_text),
    BODY_1_HIGHLIGHT(16f, 24f, true, R.color.octopus_text),
    BODY_2(14f, 20f, false, R.color.octopus_text),
    BODY_2_HIGHLIGHT(14f, 20f, true, R.color.octopus_text),
    CAPTION(12f, 16f, false, R.color.octopus_text_muted),
    CAPTION_DESTRUCTIVE(12f, 16f, false, R.color.octopus_text_destructive),
    TITLE_1(32f, 40f, true, R.color.octopus_text),
    TITLE_1_DESTRUCTIVE(32f, 40f, true, R.color.octopus_text_destructive),
    TITLE_1_INFORMATIVE(32f, 40f, true, R.color.octopus_text_informative),
    TITLE_2(24f, 32f, true, R.color.octopus_text),
    TITLE_2_DESTRUCTIVE(24f, 32f, true, R.color.octopus_text_destructive),
    TITLE_2_INFORMATIVE(24f, 32f, true, R.color.octopus_text_informative),
    TITLE_3(20f, 28f, true, R.color.octopus_text),
    TITLE_3_DESTRUCTIVE(20f, 28f, true, R.color.octopus_text_destructive),
    TITLE_3_INFORMATIVE(20f, 28f, true, R.color.octopus_text_informative),
    /**
     * TITLE_4 has the same values as BODY_1_HIGHLIGHT, so the two render alike and differ only by
     * ordinal.
     */
    TITLE_4(16f, 24f, true, R.color.octopus_text),
    TITLE_4_DESTRUCTIVE(16f, 24f, true, R.color.octopus_text_destructive),
    TITLE_4_INFORMATIVE(16f, 24f, true, R.color.octopus_text_informative);

    companion object {
        /**
         * Falls back to BODY_1 for any value out of range, for example -1 or 18, since the 18
         * constants have ordinals 0 to 17.
         */
        fun fromInt(value: Int): TextType = values().getOrNull(value) ?: BODY_1
    }
}
