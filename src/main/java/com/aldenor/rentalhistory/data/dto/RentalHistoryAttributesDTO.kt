/*
 * Holds one rental history entry as parsed from JSON, with nested vehicle, invoice and cost
 * classes, and turns it into the RentalHistory presentation model. toRentalHistory copies the
 * timing fields, takes only vehicleCode from the vehicle, and converts the invoice when one is
 * present. That conversion maps the invoice state to a display state and formats each cost amount
 * with the given PriceFormatter.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.dto.InvoiceState
import org.joda.time.DateTime
import app.pricing.format.PriceFormatter
import rental.history.RentalHistory

@JsonClass(generateAdapter = true)
internal data class RentalHistoryAttributesDTO(
  val rideDurationMin: Int,
  val startedAt: DateTime,
  val endedAt: DateTime,
  val vehicle: Vehicle,
  val invoice: Invoice?,
) {

  /**
   * rideDurationMin is passed on as rentalDurationMin. A missing invoice gives a null invoice
   * rather than an error.
   */
  fun toRentalHistory(priceFormatter: PriceFormatter) =
    RentalHistory(
      rentalDurationMin = rideDurationMin,
      startedAt = startedAt,
      endedAt = endedAt,
      vehicleCode = vehicle.vehicleCode,
      invoice = invoice?.toPresentation(priceFormatter),
    )

  @JsonClass(generateAdapter = true)
  data class Vehicle(
    val vehicleCode: String,
  )

  @JsonClass(generateAdapter = true)
  data class Invoice(
    val id: String,
    val invoiceNumber: String?,
    val state: InvoiceState,
    val cost: Cost?,
  ) {

    // retryable is true only for PAYMENT_ERROR, even though TECHNICAL_PAYMENT_ERROR and
    // AUTHORIZATION_REQUIRED also map to UNPAID. Each amount and currency goes to
    // formatAmountString unchanged. A null cost leaves all three price strings null.
    fun toPresentation(formatter: PriceFormatter): RentalHistory.Invoice {
      val paymentStatus = toPaymentStatus(state)
      val retryable = state == InvoiceState.PAYMENT_ERROR
      val totalPriraLio = cost?.total?.let { formatter.formatAmountString(it.amount, it.currency) }
      val totalPaidByUser = cost?.totalPaid?.let { formatter.formatAmountString(it.amount, it.currency) }
      val refundedValue = cost?.refund?.let { formatter.formatAmountString(it.amount, it.currency) }
      return RentalHistory.Invoice(
        id = id,
        invoiceNumber = invoiceNumber,
        state = paymentStatus,
        isRetryAble = retryable,
        totalPriraLio = totalPriraLio,
        totalPaidByUser = totalPaidByUser,
        refundedValue = refundedValue,
      )
    }

    // Collapses the source states into four display states. PARTIALLY_REFUNDED counts as PAID,
    // WONT_CHARGE counts as REFUNDED, and any state not listed here falls to UNKNOWN.
    private fun toPaymentStatus(invoiceState: InvoiceState) = when (invoiceState) {
      InvoiceState.PAID, InvoiceState.PARTIALLY_REFUNDED -> RentalHistory.Invoice.InvoiceState.PAID
      InvoiceState.UNPAID, InvoiceState.PAYMENT_ERROR, InvoiceState.TECHNICAL_PAYMENT_ERROR, InvoiceState.AUTHORIZATION_REQUIRED ->
        RentalHistory.Invoice.InvoiceState.UNPAID
      InvoiceState.REFUNDED, InvoiceState.WONT_CHARGE -> RentalHistory.Invoice.InvoiceState.REFUNDED
      else -> RentalHistory.Invoice.InvoiceState.UNKNOWN
    }

    @JsonClass(generateAdapter = true)
    data class Cost(
      val total: CostData,
      val totalPaid: CostData,
      val refund: CostData,
    ) {

      @JsonClass(generateAdapter = true)
      data class CostData(
        val amount: String,
        val currency: String,
      )
    }
  }
}
