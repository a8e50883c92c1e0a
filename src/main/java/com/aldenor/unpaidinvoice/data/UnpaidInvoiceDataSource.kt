/*
 * Reads the rider's unpaid invoices and retries a payment through a Retrofit interface built once
 * from the injected Retrofit. Both calls pass through ApiCallAdapters with the injected Moshi and
 * subscribe on the io scheduler. Each invoice becomes a Purchase holding its id, its creation time
 * and its gross total as a formatted string.
 */
package com.aldenor.unpaidinvoice.data

import app.config3.AuthorizationFlag
import app.pricing.format.PriceFormatter
import app.schedulers.SchedulerProvider
import com.aldenor.app.dto.UnpaidInvoiceDTO
import com.aldenor.network.api.ApiCallAdapters
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import purchase.Purchase
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * The rider's unpaid rental invoices on the platform API, as purchases with their cost formatted in
 * its currency, and the retry of an invoice's payment.
 */
class UnpaidInvoiceDataSource(
    private val moshi: Moshi,
    private val priceFormatter: PriceFormatter,
    private val schedulerProvider: SchedulerProvider,
    retrofit: Retrofit,
) {
    private val api = retrofit.create(UnpaidInvoiceApi::class.java)

    fun fetchUnpaidInvoices(): Single<List<Purchase>> =
        ApiCallAdapters.handleSingleErrors(api.getUnpaidInvoices(), moshi)
            .map { response -> response.data.orEmpty().map { it.toPurchase() } }
            .subscribeOn(schedulerProvider.ioScheduler)

    fun payInvoice(invoiceId: String): Completable =
        ApiCallAdapters.handleCompletableErrors(api.retryPaymentOfInvoice(invoiceId), moshi)
            .subscribeOn(schedulerProvider.ioScheduler)

    private fun UnpaidInvoiceDTO.toPurchase(): Purchase {
        val gross = attributes.total.gross
        // Uses the gross total, formatted by PriceFormatter with the invoice's own currency.
        return Purchase(id, attributes.createdAt, priceFormatter.formatAmountString(gross.amount, gross.currency))
    }

    private interface UnpaidInvoiceApi {
        /**
         * The query asks the server for rental invoices in the PAYMENT_ERROR state, ordered by
         * total gross amount; no filtering happens on the client.
         */
        @GET("/v1/invoice?filter[state]=PAYMENT_ERROR&filter[type]=RENTAL_INVOICE&filter[ordering]=total_gross_amount")
        fun getUnpaidInvoices(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Single<PlatformApiDataResponse<List<UnpaidInvoiceDTO>>>

        /**
         * Completes with no body on success; errors go through handleCompletableErrors.
         */
        @POST("/v1/invoice/{invoiceId}/retry")
        fun retryPaymentOfInvoice(
            @Path("invoiceId") invoiceId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        ): Completable
    }
}
