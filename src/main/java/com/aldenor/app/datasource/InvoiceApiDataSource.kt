/*
 * Wraps the invoice endpoints in Rx streams: the auth-required invoice list, unpaid invoices, a
 * PDF download, payment confirmation and payment retry. Each public method builds a call on the
 * private InvoiceApi proxy and unwraps the PlatformApiDataResponse envelope into domain models
 * through stateless mapper objects. Most calls pass through ApiCallAdapters with the injected
 * Moshi before mapping. The PDF path chains two requests: it first fetches a link, then streams
 * the file from that link.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.ConfirmInvoiceDTO
import com.aldenor.app.dto.InvoiceDTO
import com.aldenor.app.dto.InvoiceUrlDTO
import com.aldenor.app.dto.UnpaidInvoiceDTO
import com.aldenor.app.model.Invoice
import com.aldenor.app.model.UnpaidInvoice
import com.aldenor.app.usecase.InvoiceToConfirm
import com.aldenor.network.api.ApiCallAdapters
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import app.result.flattenNonEmptyList
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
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

/**
 * moshi is kept for the ApiCallAdapters error handlers, and retrofit is used only once, to build
 * the proxy.
 */
class InvoiceApiDataSource(private val moshi: Moshi, retrofit: Retrofit) {

  /**
   * The proxy is created once per instance and shared by every method.
   */
  private val invoiceApi: InvoiceApi = retrofit.create(InvoiceApi::class.java)

  /**
   * Only maps the envelope to Invoice models; no ApiCallAdapters handler or subscribeOn is applied
   * on this path.
   */
  fun getInvoices(): Single<List<Invoice>> {
    return invoiceApi.getInvoiceAuthRequired()
        .map(InvoiceListMapper)
  }

  /**
   * Kept private because it needs an absolute URL taken from the pdf-link response, not an invoice
   * id.
   */
  private fun downloadPdf(url: String): Single<ByteArray> {
    return invoiceApi.downloadPDF(url)
        .map(BodyToBytesMapper)
        .subscribeOn(Schedulers.io())
  }

  fun getInvoicePdf(invoiceId: String): Single<ByteArray> {
    // The named argument is required because customerAuth is the first parameter and takes its
    // default. retry(3) wraps only downloadPdf, so a failed download resubscribes to the download
    // alone and the link request is never repeated.
    return ApiCallAdapters.handleSingleErrors(invoiceApi.getInvoicePDFUrl(invoiceId = invoiceId), moshi)
        .map(UrlResponseMapper)
        // The download is retried up to three times
        .flatMap { downloadPdf(it.attributes.url).retry(3) }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Errors go through handleSingleErrors before the Single is converted to a Maybe (empty for no
   * unpaid invoice).
   */
  fun getUnpaidInvoices2(): Maybe<List<UnpaidInvoice>> {
    return ApiCallAdapters.handleSingleErrors(invoiceApi.getUnpaidInvoices(), moshi)
        .map(UnpaidInvoiceListMapper)
        .flattenNonEmptyList()
        .subscribeOn(Schedulers.io())
  }

  fun confirmInvoice2(invoiceToConfirm: InvoiceToConfirm): Completable {
    // Nests stripeAccount and paymentToken inside ConfirmInvoiceDTO.PaymentData as the POST body,
    // addressed by invoiceId in the path.
    return ApiCallAdapters.handleCompletableErrors(
        invoiceApi.confirmInvoice(invoiceToConfirm.invoiceId,
            ConfirmInvoiceDTO(ConfirmInvoiceDTO.PaymentData(invoiceToConfirm.stripeAccount,
                invoiceToConfirm.paymentToken))), moshi)
  }

  fun retryPayment(invoiceId: String): Completable {
    return ApiCallAdapters.handleCompletableErrors(invoiceApi.retryPaymentOfInvoice(invoiceId), moshi)
        .subscribeOn(Schedulers.io())
  }

  private interface InvoiceApi {
    /**
     * The state, type and ordering filters are fixed in the path literal, so callers cannot change
     * them.
     */
    @GET("/v1/invoice?filter[state]=PAYMENT_ERROR&filter[type]=RENTAL_INVOICE&filter[ordering]=total_gross_amount")
    fun getUnpaidInvoices(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Single<PlatformApiDataResponse<List<UnpaidInvoiceDTO>>>

    @GET("/v1/invoice-auth-required")
    fun getInvoiceAuthRequired(@Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Single<PlatformApiDataResponse<List<InvoiceDTO>>>

    @POST("/v1/invoice/{invoiceId}/retry")
    fun retryPaymentOfInvoice(@Path("invoiceId") invoiceId: String,
                              @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Completable

    @POST("/v1/invoice/{invoiceId}/confirm")
    fun confirmInvoice(@Path("invoiceId") invoiceId: String,
                       @Body confirmInvoiceDTO: ConfirmInvoiceDTO,
                       @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)): Completable

    @GET("/v1/invoice/{invoiceId}/pdf-link")
    fun getInvoicePDFUrl(
        @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
        @Path("invoiceId") invoiceId: String
    ): Single<PlatformApiDataResponse<InvoiceUrlDTO>>

    @Streaming
    @GET
    fun downloadPDF(@Url url: String): Single<ResponseBody>
  }

  private object UnpaidInvoiceListMapper : Function<PlatformApiDataResponse<List<UnpaidInvoiceDTO>>, List<UnpaidInvoice>> {
    override fun apply(response: PlatformApiDataResponse<List<UnpaidInvoiceDTO>>): List<UnpaidInvoice> {
      // If data is null, !! throws inside map, and the Single emits that NullPointerException as
      // onError.
      return response.data!!.map { it.toUnpaidInvoice() }
    }
  }

  private object InvoiceListMapper : Function<PlatformApiDataResponse<List<InvoiceDTO>>, List<Invoice>> {
    override fun apply(response: PlatformApiDataResponse<List<InvoiceDTO>>): List<Invoice> {
      return response.data!!.map { it.toInvoice() }
    }
  }

  private object UrlResponseMapper : Function<PlatformApiDataResponse<InvoiceUrlDTO>, InvoiceUrlDTO> {
    override fun apply(response: PlatformApiDataResponse<InvoiceUrlDTO>): InvoiceUrlDTO {
      // Unwraps data the same way, so a null payload becomes an onError before any download
      // starts.
      return response.data!!
    }
  }

  private object BodyToBytesMapper : Function<ResponseBody, ByteArray> {
    override fun apply(body: ResponseBody): ByteArray {
      // bytes() reads the whole streamed body into memory and closes it, so the full PDF is held
      // in one array.
      return body.bytes()
    }
  }

  companion object
}
