/*
 * Adds network and battery checks to a constraints tracker, each passing its own c_2.a value to
 * matches, and exposes the logger tag built once when the file loads.
 */
package work.constraints

import androidx.work.c_2
import work.logging.Logger
import work.tracking.ConstraintsTracker

private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

private fun ConstraintsTracker<c_2.a>.matchesNetworkState(): Boolean {
    return matches(c_2.a.a())
}

private fun ConstraintsTracker<c_2.a>.matchesBatteryState(): Boolean {
    return matches(c_2.a.b())
}

fun ConstraintsTracker<c_2.a>.isNetworkConstrained(): Boolean {
    return matchesNetworkState()
}

fun ConstraintsTracker<c_2.a>.isBatteryConstrained(): Boolean {
    return matchesBatteryState()
}

fun getTag(): String {
    return TAG
}
