/*
 * Computes one prefixed log tag at load, exposed as field and getter.
 */
package app.constraints

import androidx.work.Logger

@JvmField val BATTERY_NOT_LOW_TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
fun getBatteryNotLowTag(): String { return BATTERY_NOT_LOW_TAG }
