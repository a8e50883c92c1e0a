/*
 * Immutable record pairing an invoice id with its payment provider, client secret and optional
 * payment id.
 */
package rental.history

import com.aldenor.shell.network.api.dto.ApiErrorDTO

data class InvoiceToAuth(
    val id: String,
    val paymentProvider: ApiErrorDTO.PaymentProvider,
    val clientSecret: String,
    val paymentId: String?
)
