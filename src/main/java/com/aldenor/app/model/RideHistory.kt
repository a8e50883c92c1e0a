/*
 * Holds one finished ride with its optional invoice. The display labels are computed once, at
 * construction, from the start and end times.
 */
package com.aldenor.app.model

import java.io.Serializable

import org.joda.time.DateTime

data class RideHistory(
    val rideDurationMin: Int,
    val startedAt: DateTime,
    val endedAt: DateTime,
    val vehicleCode: String,
    val invoice: Invoice?
) : RideHistoryItem(), Serializable {
    data class Invoice(
        val id: String,
        val invoiceNumber: String?,
        val state: State,
        val isRetryAble: Boolean,
        val totalPriraLio: String?,
        val totalPaidByUser: String?,
        val refundedValue:String?
    ) : Serializable {
        enum class State {
            PAID,
            UNPAID,
            REFUNDED,
            UNKNOWN
        }
    }

    /**
     * Joda's asText gives the day number and the month name in the default locale.
     */
    val dateLabel: String = "${startedAt.dayOfMonth().asText} ${startedAt.monthOfYear().asText}"
    val extendedDateLabel: String = "$dateLabel ${startedAt.year().asText}"

    // Pads single-digit values with a leading zero
    private fun DateTime.Property.label(): String {
        return this.let {
            // Values below ten get a leading zero, so hour 9 gives "09" and minute 42 stays "42".
            if (it.get() < INT_HOUR_TEN) "0${it.asText}" else it.asText
        }
    }

    /**
     * The label shows the start and end clock times, such as "09:05 - 09:42", not rideDurationMin.
     */
    val durationLabel: String = "${startedAt.hourOfDay().label()}:${startedAt.minuteOfHour().label()} - ${endedAt.hourOfDay().label()}:${endedAt.minuteOfHour().label()}"


    companion object {
        private const val INT_HOUR_TEN = 10
    }
}
