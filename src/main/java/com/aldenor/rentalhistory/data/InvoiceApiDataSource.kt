/*
 * Fetches a customer's invoices and invoice PDFs from a platform HTTP API. A Retrofit proxy of
 * InvoiceApi issues the requests. getInvoices maps the returned DTO list to domain Invoice
 * objects, while getInvoicePdf first asks for a download link and then downloads the file from
 * that link through downloadPdf.
 */
package com.aldenor.rentalhistory.data

import app.errors.mapDataResponseErrors
import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import com.aldenor.rentalhistory.data.dto.ConfirmInvoiceDTO
import com.aldenor.rentalhistory.data.dto.InvoiceDTO
import com.aldenor.rentalhistory.data.dto.InvoiceUrlDTO
import com.aldenor.rentalhistory.domain.model.Invoice
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

class InvoiceApiDataSource(moshi: Moshi, retrofit: Retrofit) {

    private val moshi: Moshi

    private val invoiceApi: InvoiceApi

    init {
        this.moshi = moshi
        invoiceApi = retrofit.create(InvoiceApi::class.java)
    }

    fun getInvoices(): Single<List<Invoice>> {
        return invoiceApi.getInvoiceAuthRequired()
            .map { it.data!!.map(InvoiceDTO::toInvoice) }
    }

    fun getInvoicePdf(invoiceId: String): Single<ByteArray> {
        // The link response goes through mapDataResponseErrors under the name
        // "getInvoicePDFRawData". retry(3L) wraps only the download, so a failed download is
        // resubscribed up to three more times, four attempts in all, while the link request runs
        // once.
        return invoiceApi.getInvoicePDFUrl(invoiceId = invoiceId).mapDataResponseErrors(
            moshi,
            "getInvoicePDFRawData"
        )
            .map { it.data!! }
            .flatMap { downloadPdf(it.attributes.url).retry(3L) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The whole response body is read into memory as a byte array, subscribed on the io scheduler.
     */
    fun downloadPdf(url: String): Single<ByteArray> {
        return invoiceApi.downloadPDF(url)
        .map(ResponseBody::bytes)
        .subscribeOn(Schedulers.io())
    }

    interface InvoiceApi {

        @GET("/v1/invoice-auth-required")
        fun getInvoiceAuthRequired(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)):
                Single<PlatformApiDataResponse<List<InvoiceDTO>>>


        @GET("/v1/invoice/{invoiceId}/pdf-link")
        fun getInvoicePDFUrl(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
                             @Path("invoiceId") invoiceId: String):
                Single<PlatformApiDataResponse<InvoiceUrlDTO>>

        @Streaming
        @GET
        fun downloadPDF(@Url url: String): Single<ResponseBody>

        @POST("/v1/invoice/{invoiceId}/confirm")
        fun confirmInvoice(@Path("invoiceId") invoiceId: String,
                           @Body confirmInvoiceDTO: ConfirmInvoiceDTO,
                           @Tag customerAuth: AuthorizationFlag): Completable
    }

    companion object
}
