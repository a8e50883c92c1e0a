package fakelocationapi

import android.app.Activity

/**
 * Opens the screen where a location is picked by hand.
 */
interface FakeLocationNavigation {
    fun openFakeLocation(activity: Activity)
}
