/*
 * Reports one rating event through the inherited track call, passing the given rating unchanged as
 * the "rating" extra, with no range check.
 */
package app.analytics

import app.camera4.AnalyticsScreen

/**
 * Tracks the app rating flow.
 */
class RatingAnalytics : AnalyticsScreen() {

    override val screenName: String = "Rating"

    /* Event */

    fun trackRatingForwarded(rating: Int) {
        track(
            name = "App Rated - Forwarded"
        ) {
            putExtra(
                "rating",
                rating
            )
        }
    }
}
