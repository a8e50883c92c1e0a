/*
 * Fetches the payment provider key attributes over HTTP as a Single. fetchPaymentProviderKeys
 * sends a fresh request id, runs the response through mapDataResponseErrors, unwraps
 * data.attributes and subscribes on the I/O scheduler.
 */
package com.aldenor.payment.data.networkDataSource

import app.config3.AuthorizationFlag
import app.errors.mapDataResponseErrors
import app.schedulers.SchedulerProvider
import com.squareup.moshi.Moshi
import com.aldenor.payment.dto.PaymentProviderKeysDTO
import com.aldenor.payment.dto.PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Tag

public class PaymentProviderApiDataSource(
  retrofit: Retrofit,
  private val moshi: Moshi,
  private val schedulerProvider: SchedulerProvider,
) {
  /**
   * Built once per instance from the injected Retrofit. The relative GET path below is resolved
   * against that Retrofit's base URL.
   */
  private val paymentProviderApi: PaymentProviderApi = retrofit.create()

  public fun fetchPaymentProviderKeys():
    Single<PaymentProviderKeysAttributesDTO> {
    // The id is made when the method is called, not on subscription, so resubscribing the returned
    // Single sends the same X-Request-Id again.
    val requestId = UUID.randomUUID().toString()
    return paymentProviderApi.getPaymentProviderKeys(requestId)
      .mapDataResponseErrors(moshi = moshi, source = "getPaymentProviderKeys")
      .map(AttributesMapper)
      .subscribeOn(schedulerProvider.ioScheduler)
  }

  private object AttributesMapper : (
    PlatformApiDataResponse<PaymentProviderKeysDTO>,
  ) -> PaymentProviderKeysAttributesDTO {
    override fun invoke(
      it: PlatformApiDataResponse<PaymentProviderKeysDTO>,
    ): PaymentProviderKeysAttributesDTO {
      // Requires non-null data. If data is null this mapper throws, and the returned Single fails
      // with that exception.
      return it.data!!.attributes
    }
  }

  public interface PaymentProviderApi {
    @GET("v1/payment-provider-config/")
    public fun getPaymentProviderKeys(
      @Header("X-Request-Id")
      requestId: String,
      @Tag
      customerAuth: AuthorizationFlag = AuthorizationFlag(true),
    ): Single<PlatformApiDataResponse<PaymentProviderKeysDTO>>
  }
}
