/*
 * Computes one prefixed log tag at load, exposed as field and getter.
 */
package app.constraints

import androidx.work.Logger

@JvmField val CONSTRAINT_TRACKER_TAG: String = Logger.tagWithPrefix("ConstraintTracker")
fun getConstraintTrackerTag(): String { return CONSTRAINT_TRACKER_TAG }
