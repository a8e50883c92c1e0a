/*
 * Declares how an implementer receives an Activity and launches one with a request code.
 */
package app.transit.bridge

import android.app.Activity

interface ActivityHandler {
    fun bindActivity(activity: Activity)
    fun launchActivity(activity: Activity, requestCode: Int)
}
