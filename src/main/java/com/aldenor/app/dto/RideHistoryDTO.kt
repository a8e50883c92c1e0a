/*
 * Holds one ride-history record as received, with a Moshi adapter generated for the outer class,
 * and converts it into the RideHistory model. toRideHistory copies the ride times and duration,
 * reduces the vehicle to its code, and converts the invoice only when one is present. toInvoice
 * collapses the nine invoice states into four displayed states, flags payment errors as retryable,
 * and formats the three cost amounts.
 */
package com.aldenor.app.dto

import app.pricing.format.PriceFormatter
import com.aldenor.app.model.RideHistory
import com.squareup.moshi.JsonClass
import java.util.Locale
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class RideHistoryDTO(
        val attributes: Attributes,
) {
    data class Attributes(
            val rideDurationMin: Int,
            val startedAt: DateTime,
            val endedAt: DateTime,
            val vehicle: Vehicle,
            val invoice: Invoice?,
    )

    data class Vehicle(
            val vehicleCode: String,
    )

    data class Invoice(
            val id: String,
            val invoiceNumber: String?,
            val state: State,
            val cost: Cost?,
    ) {
        enum class State {
            PAID,
            PARTIALLY_REFUNDED,
            UNPAID,
            PAYMENT_ERROR,
            TECHNICAL_PAYMENT_ERROR,
            AUTHORIZATION_REQUIRED,
            REFUNDED,
            WONT_CHARGE,
            UNKNOWN,
        }

        /**
         * Every amount is kept as a string next to its own currency, so total, paid and refund may
         * each carry a different currency.
         */
        data class Cost(
                val total: CostData,
                val totalPaid: CostData,
                val refund: CostData
        ) {
            data class CostData(
                    val amount: String,
                    val currency: String
            )
        }

        /**
         * Only PAYMENT_ERROR sets isRetryAble. TECHNICAL_PAYMENT_ERROR and AUTHORIZATION_REQUIRED
         * also display as UNPAID, but they are not retryable.
         */
        fun toInvoice(): RideHistory.Invoice {
            val displayedState = getDisplayedState(state)
            val isPaymentError = state == State.PAYMENT_ERROR

            // With no cost, total, totalPaid and totalRefunded are all null; each amount is passed
            // to the price formatter as the string it arrives in, together with its currency.
            val prices = PriceFormatter(defaultLocale = Locale.getDefault())
            val total = cost?.let { prices.formatAmountString(it.total.amount, it.total.currency) }
            val totalPaid = cost?.let { prices.formatAmountString(it.totalPaid.amount, it.totalPaid.currency) }
            val totalRefunded = cost?.let { prices.formatAmountString(it.refund.amount, it.refund.currency) }
            return RideHistory.Invoice(
                    id = id,
                    invoiceNumber = invoiceNumber,
                    state = displayedState,
                    isRetryAble = isPaymentError,
                    totalPriraLio = total,
                    totalPaidByUser = totalPaid,
                    refundedValue = totalRefunded
            )
        }

        /**
         * For example, PARTIALLY_REFUNDED displays as PAID and WONT_CHARGE as REFUNDED. Every
         * constant except UNKNOWN is listed, so only UNKNOWN reaches the else branch.
         */
        private fun getDisplayedState(state: State): RideHistory.Invoice.State {
            return when (state) {
                State.PAID, State.PARTIALLY_REFUNDED -> RideHistory.Invoice.State.PAID
                State.UNPAID, State.PAYMENT_ERROR, State.TECHNICAL_PAYMENT_ERROR, State.AUTHORIZATION_REQUIRED ->
                    RideHistory.Invoice.State.UNPAID
                State.REFUNDED, State.WONT_CHARGE -> RideHistory.Invoice.State.REFUNDED
                else -> RideHistory.Invoice.State.UNKNOWN
            }
        }
    }

    /**
     * A missing invoice stays null in the model; when present, it is converted through toInvoice.
     */
    fun toRideHistory() = RideHistory(
            rideDurationMin = attributes.rideDurationMin,
            startedAt = attributes.startedAt,
            endedAt = attributes.endedAt,
            vehicleCode = attributes.vehicle.vehicleCode,
            invoice = attributes.invoice?.toInvoice()
    )
}
