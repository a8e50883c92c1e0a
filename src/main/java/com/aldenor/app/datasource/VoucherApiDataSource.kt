/*
 * Redeems a voucher code at a location. The code and location are wrapped in a RedeemVoucherDTO
 * body and posted with the authorization tag. The response is error-mapped with Moshi, and the
 * envelope's VoucherDTO is converted to a Voucher.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.RedeemVoucherDTO
import com.aldenor.app.model.Location
import com.aldenor.app.model.Voucher
import com.aldenor.app.dto.VoucherDTO
import com.aldenor.network.api.callErrorMapping
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

class VoucherApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi
) {
    private val api = retrofit.create(VoucherApi::class.java)

    /**
     * subscribeOn places the request and the mapping on the io scheduler. Results are delivered
     * there too, since no observeOn follows in this chain.
     */
    fun redeemVoucher2(code: String, location: Location): Single<Voucher> =
        api.redeemVoucher(RedeemVoucherDTO(code, location))
            .callErrorMapping(moshi)
            .map(VoucherExtractor)
            .subscribeOn(Schedulers.io())

    private interface VoucherApi {
        @POST("v1/voucher")
        fun redeemVoucher(
            @Body redeemVoucherDTO: RedeemVoucherDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<VoucherDTO>>
    }
}
