/*
 * Describes one rental as a history list row, computing its display labels once at construction
 * from the start and end times. Labels come from Joda-Time property text, so names follow the
 * default locale.
 */
package rental.history

import java.io.Serializable

import org.joda.time.DateTime

data class RentalHistory(
    val rentalDurationMin: Int,
    val startedAt: DateTime,
    val endedAt: DateTime,
    val vehicleCode: String,
    val invoice: Invoice?
) : RentalHistoryItem() {


    /**
     * Start day number and month name, e.g. "5 March" in an English locale.
     */
    val dateLabel: String =
        "${startedAt.dayOfMonth().asText} ${startedAt.monthOfYear().asText}"

    /**
     * Appends the start year to dateLabel.
     */
    val fullDateLabel: String = "$dateLabel ${startedAt.year().asText}"

    /**
     * Produces "HH:mm - HH:mm"; a rental from 9:05 to 10:30 shows "09:05 - 10:30", with no date
     * for the end.
     */
    val timeRange: String =
        "${startedAt.hourOfDay().getFormattedTime()}:${startedAt.minuteOfHour()
            .getFormattedTime()} - ${endedAt.hourOfDay().getFormattedTime()}:${endedAt.minuteOfHour().getFormattedTime()}"

    /**
     * Zero-pads values below 10, so hour 7 becomes "07"; larger values pass through unchanged.
     */
    fun DateTime.Property.getFormattedTime(): String =
        if (get() < 10) "0$asText" else asText

    /**
     * Payment summary of the rental; the totals and refund are strings and each may be absent.
     */
    data class Invoice(
            /**
             *  ID pod kterym lze tuto fakturu identifikovat
             */
            val id: String,
            /**
             * Číslo faktury vhodné k výpisu na frontend
             * Toto číslo nemusí být přítomné
             */
            val invoiceNumber: String?,
            val state: InvoiceState,

            val isRetryAble: Boolean,
            val totalPriraLio: String?,

            val totalPaidByUser: String?,
            val refundedValue: String?
    ) : Serializable {

        enum class InvoiceState {
            /**
             * Uživatel zaplatil
             */
            PAID,

            /**
             * Uživatel nezaplatil
             */
            UNPAID,

            REFUNDED,

            UNKNOWN
        }
    }

    /**
     * Empty companion object so companion extension functions can be declared for this type.
     */
    companion object
}
