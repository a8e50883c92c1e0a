/*
 * Holds the incentives, a minimum distance and a minimum ride time, and is passed around as a
 * Parcelable. formatSeconds turns the minimum ride time into text through ResourceProvider.
 */
package com.aldenor.shell.model

import android.os.Parcelable
import app.result.isSingular
import androidx.databinding.BaseObservable
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import kotlinx.parcelize.Parcelize

@Parcelize
data class DropOffRules(
    val incentives: List<Incentive>,
    val minDistance: Int,
    val minRideTimeInSeconds: Int
) : BaseObservable(), Parcelable {
    fun formatSeconds(resources: ResourceProvider): String {
        // Splits the time into whole minutes and the remaining seconds. For example, 150 gives 2
        // and 30, which takes the first branch.
        val minutes = this.minRideTimeInSeconds.floorDiv(60)
        val seconds = this.minRideTimeInSeconds % 60
        return when {
            seconds > 0 && minutes > 0 -> {
                if (minutes.isSingular()) {
                    resources.getStringWithArgs(ResourceIds.minuteWithSeconds, minutes, seconds)
                } else {
                    resources.getStringWithArgs(ResourceIds.minutesWithSeconds, minutes, seconds)
                }
            }
            // Reached for exact minutes, such as 120. A time under one minute, including 0, falls
            // through to secondsOnly.
            minutes > 0 -> {
                if (minutes.isSingular()) {
                    resources.getStringWithArgs(ResourceIds.singleMinute, minutes)
                } else {
                    resources.getStringWithArgs(ResourceIds.multipleMinutes, minutes)
                }
            }
            else -> {
                resources.getStringWithArgs(ResourceIds.secondsOnly, seconds)
            }
        }
    }
}
