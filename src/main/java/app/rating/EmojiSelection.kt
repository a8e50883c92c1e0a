/*
 * Maps stored integer feedback values to emoji choices, each carrying that value and a
 * MotionLayout transition id. The numbering is not in mood order: 4 is Happy and 2 is Neutral.
 */
package app.rating

import app.featureflags2.ViewIds

sealed class EmojiSelection(val feedbackValue: Int, val transitionId: Int) {
    companion object {
        // Unknown values fall back to Unset
        fun fromValue(value: Int) = when (value) {
            // Both 0 and any unmapped value give Unset; for example, fromValue(7) returns Unset
            // with feedbackValue 0.
            0 -> Unset
            1 -> VeryHappy
            2 -> Neutral
            3 -> Sad
            4 -> Happy
            5 -> VerySad
            else -> Unset
        }
    }

    /**
     * Each object's feedbackValue is the number fromValue maps back to it, so
     * fromValue(x.feedbackValue) returns x for every case.
     */
    object Unset : EmojiSelection(0, 0)
    object VeryHappy : EmojiSelection(1, ViewIds.transitionVeryHappy)
    object Happy : EmojiSelection(4, ViewIds.transitionHappy)
    object Neutral : EmojiSelection(2, ViewIds.transitionNeutral)
    object Sad : EmojiSelection(3, ViewIds.transitionSad)
    object VerySad : EmojiSelection(5, ViewIds.transitionVerySad)
}
