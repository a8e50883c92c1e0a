/*
 * Extension that copies the start timestamp and then the end timestamp onto an
 * ExpirationIndicator.
 */
package app.reservation

import com.aldenor.legacy.ui.map.reservation.ExpirationIndicator

fun ExpirationIndicator.setTimestamps(
    startTimestamp: Long,
    endTimestamp: Long
) {
    this.startTimestamp = startTimestamp
    this.endTimestamp = endTimestamp
}
