/*
 * Redeems a voucher code over HTTP. redeemVoucher2 posts the code and location through a Retrofit
 * interface, turns error responses into stream errors with mapDataResponseErrors, and maps the
 * response data to a Voucher through buildSummary. The work is subscribed on the io scheduler.
 */
package com.aldenor.redeemcode.data

import app.config3.AuthorizationFlag
import app.errors.mapDataResponseErrors
import com.squareup.moshi.Moshi
import com.aldenor.redeemcode.data.dto.RedeemVoucherDTO
import com.aldenor.redeemcode.data.dto.VoucherDTO
import com.aldenor.shell.model.Location
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag
import voucher.Voucher

class VoucherApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

  private val voucherApi = retrofit.create(VoucherApi::class.java)

  fun redeemVoucher2(code: String, location: Location): Single<Voucher> =
      voucherApi.redeemVoucher(RedeemVoucherDTO(code, location))
          .mapDataResponseErrors(moshi, "redeemVoucher")
          .map { d -> d.data!!.buildSummary() }
          .subscribeOn(Schedulers.io())

  private interface VoucherApi {
    // redeemVoucher2 omits customerAuth, so each request carries AuthorizationFlag(true) as its
    // Retrofit tag.
    @POST("v1/voucher")
    fun redeemVoucher(
        @Body redeemVoucherDTO: RedeemVoucherDTO,
        @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
    ): Single<PlatformApiDataResponse<VoucherDTO>>
  }
}
