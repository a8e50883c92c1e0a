package com.aldenor.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** The global actions of torre_tix_variant2, the damage report of variant 2 (what the Navigation safe-args plugin writes). */
class TorreTixVariant2Directions private constructor() {
    companion object {
        @JvmStatic
        fun actionToThankYouForRatingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_thank_you_for_rating_fragment)
    }
}
