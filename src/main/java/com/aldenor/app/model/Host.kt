/*
 * Holds a swap-spot host decoded by Moshi-generated adapters and turns its state into display text
 * through a ResourceProvider. getDisplayText gives a status warning, while getNextHostTimeEvent
 * picks an always-open, open or closed label. The open and closed helpers compare today's weekday
 * with a NextEvent's dayOfWeek to choose a time-only string or one that also names the day.
 */
package com.aldenor.app.model

import com.aldenor.app.R
import com.aldenor.app.utils.DateFormatter
import app.resources2.ResourceProvider
import com.squareup.moshi.JsonClass
import java.util.Locale
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class Host(val id: String,
                val name: String,
                val lat: Double,
                val lng: Double,
                val address: String,
                val imageUrl: String?,
                val distance: Int = 30,
                val numOfAvailableBatteries: Int,
                val isAvailable: Boolean,
                val isOpen: Boolean,
                val isAlwaysOpen:Boolean,
                val openUntil: NextEvent?,
                val nextOpening: NextEvent?,
                val estimatedTimeToReachHost: Int?) {

    /**
     * Returns an empty string when the host is open and has batteries, so callers get no warning
     * text in that case.
     */
    fun getDisplayText(resourceProvider: ResourceProvider): String {
        return when {
            !isOpen -> resourceProvider.getString(R.string.swap_spot_closed)
            isOpen && !isAvailable -> resourceProvider.getString(R.string.swap_spot_no_battery)
            else -> ""
        }
    }

    fun getNextHostTimeEvent(resourceProvider: ResourceProvider):String{
        return when{
            // isAlwaysOpen is tested first, so it wins even when isOpen is false.
            isAlwaysOpen -> resourceProvider.getString(R.string.always_open)
            isOpen -> formatOpenLabel(resourceProvider)
            else -> formatClosedLabel(resourceProvider)
        }
    }

    private fun formatClosedLabel(resourceProvider: ResourceProvider):String{
        // Today's weekday name is taken in UK English and compared ignoring case, so "monday"
        // matches "Monday".
        val day = DateTime.now().dayOfWeek().getAsText(Locale.UK)
        // The return inside let leaves the whole function, so the run block below is reached only
        // when nextOpening is null.
        nextOpening?.let { opening ->
            // if opening for today
            return if(day.equals(opening.dayOfWeek, true)){
                resourceProvider.getStringWithArgs(R.string.closed_open_at, opening.time)
            }else{
                resourceProvider.getStringWithArgs(R.string.closed_next_opening_at, DateFormatter.formatDay(opening.dayOfWeek), opening.time)
            }
        } ?: run {
            return resourceProvider.getString(R.string.closed)
        }
    }

    private fun formatOpenLabel(resourceProvider: ResourceProvider):String{
        val day = DateTime.now().dayOfWeek().getAsText(Locale.UK)
        // Same day check as the closed label, but on openUntil; a null openUntil falls back to the
        // plain open label.
        openUntil?.let { opening->
            return if(day.equals(opening.dayOfWeek, true)){
                resourceProvider.getStringWithArgs(R.string.open_today_untill, opening.time)
            }else{
                resourceProvider.getStringWithArgs(R.string.next_opening_at, DateFormatter.formatDay(opening.dayOfWeek), opening.time)
            }
        }?: run {
            return resourceProvider.getString(R.string.host_open)
        }
    }

    @JsonClass(generateAdapter = true)
    data class NextEvent(val dayOfWeek: String,
                         val time: String)
}
