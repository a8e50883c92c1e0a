// Part of the platform stand-in server (PlatformServer): the rider's invoices under /v1/invoice.
// It keeps the rental invoices whose payment failed (PlatformServer.addUnpaidInvoice) and lists them, the
// largest gross amount first, for GET /v1/invoice with filter[state]=PAYMENT_ERROR. Retrying one
// (POST /v1/invoice/{id}/retry) charges the rider's payment method through a payment provider, a billing
// service that can't be had here: the stand-in refuses each retry (InvoiceRetryFailed) unless a test's own
// call has set acceptsRetries; a retry that is taken pays the invoice, which then leaves the list.
// Invoices whose payment the rider's bank must authenticate (requireAuthentication) are listed with the provider's
// client secret for GET /v1/invoice-auth-required; confirming one (POST /v1/invoice/{id}/confirm) is refused
// (InvoiceAuthenticationFailed: the provider took no payment) unless a test has set acceptsAuthentication.
// While one awaits authentication, a ride start is refused (PaymentAuthRequired); while one is unpaid, too (UnpaidInvoices).
package standin.platform

import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

class InvoicesStandIn {
    /** An unpaid invoice: when it was made (ISO 8601) and its gross amount. */
    data class Unpaid(val id: String, val createdAt: String, val amount: BigDecimal, val currency: String)

    private val unpaid = ConcurrentHashMap<String, Unpaid>()

    /** Set only by a test: the payment provider takes the retries made after it. */
    @Volatile
    var acceptsRetries = false

    private val authRequired = ConcurrentHashMap<String, String>()

    /** Set only by a test: the payment provider takes the authenticated invoices confirmed after it. */
    @Volatile
    var acceptsAuthentication = false

    /** An invoice (id, invoice number) whose payment awaits the rider's authentication. */
    fun requireAuthentication(id: String, invoiceNumber: String) {
        authRequired[id] = invoiceNumber
    }

    /** The refusal of a ride start while an invoice awaits the rider's authentication or is unpaid, else null. */
    internal fun refuseStart(): Pair<Int, String>? = when {
        authRequired.isNotEmpty() -> 422 to error("422", "PaymentAuthRequired", "an invoice awaits authentication")
        unpaid.isNotEmpty() -> 422 to error("422", "UnpaidInvoices", "an invoice is unpaid")
        else -> null
    }

    internal fun add(invoice: Unpaid) {
        unpaid[invoice.id] = invoice
    }

    /** Answers a request under /v1/invoice, or null for any other path. */
    internal fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        if (path == "/v1/invoice-auth-required" && method == "GET") return 200 to authRequired.entries.joinToString(",", "{\"data\":[", "]}") {
            """{"type":"invoice","id":"${it.key}","attributes":{"invoiceNumber":"${it.value}",""" +
                """"paymentData":{"paymentProvider":"STRIPE","clientSecret":"${it.key}_secret_standin"}}}"""
        }
        if (path != "/v1/invoice" && !path.startsWith("/v1/invoice/")) return null
        val parts = path.removePrefix("/v1/invoice").trim('/').split('/').filter { it.isNotEmpty() }
        return when {
            method == "GET" && parts.isEmpty() -> {
                val failedOnly = query.orEmpty().replace("%5B", "[").replace("%5D", "]").contains("filter[state]=PAYMENT_ERROR")
                val listed = if (failedOnly) unpaid.values.sortedByDescending { it.amount } else emptyList()
                200 to listed.joinToString(",", """{"data":[""", "]}") { one(it) }
            }
            method == "POST" && parts.size == 2 && parts[1] == "retry" -> when {
                !unpaid.containsKey(parts[0]) -> 404 to error("404", "NotFound", parts[0])
                !acceptsRetries -> 422 to error("422", "InvoiceRetryFailed", "the payment provider refused the payment")
                else -> {
                    unpaid.remove(parts[0])
                    204 to ""
                }
            }
            method == "POST" && parts.size == 2 && parts[1] == "confirm" -> when {
                !authRequired.containsKey(parts[0]) -> 404 to error("404", "NotFound", parts[0])
                !acceptsAuthentication -> 422 to error("422", "InvoiceAuthenticationFailed", "the payment provider took no payment")
                else -> {
                    authRequired.remove(parts[0])
                    204 to ""
                }
            }
            else -> 405 to error("405", "MethodNotAllowed", path)
        }
    }

    private fun one(invoice: Unpaid) =
        """{"type":"invoice","id":"${invoice.id}","attributes":{"createdAt":"${invoice.createdAt}",""" +
            """"total":{"gross":{"amount":"${invoice.amount.toPlainString()}","currency":"${invoice.currency}"}}}}"""

    private fun error(status: String, code: String, detail: String) =
        """{"errors":[{"status":"$status","code":"$code","title":"$code","detail":"$detail"}]}"""
}
