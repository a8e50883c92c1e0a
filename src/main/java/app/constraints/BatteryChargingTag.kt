/*
 * Computes one prefixed log tag at load, exposed as field and getter.
 */
package app.constraints

import androidx.work.Logger

@JvmField val BATTERY_CHARGING_TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
fun getBatteryChargingTag(): String { return BATTERY_CHARGING_TAG }
