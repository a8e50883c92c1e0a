/*
 * Declares tracking of a named event, with optional Bundle parameters that default to none.
 */
package app.analytics2

import android.os.Bundle

interface EventTracker {

    fun track(name: String, params: Bundle? = null)
}
