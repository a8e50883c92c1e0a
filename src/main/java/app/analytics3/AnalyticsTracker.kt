/*
 * Extends EventTracker with setters for dimensions and type lists, activity attachment and an
 * enabled check.
 */
package app.analytics3

import analytics4.EventTracker
import android.app.Activity

interface AnalyticsTracker : EventTracker {
    fun setDimensions(width: Int, height: Int)
    fun setTypes(typeList: List<AnalyticsType>)
    fun attach(activity: Activity)
    fun isEnabled(): Boolean
}
