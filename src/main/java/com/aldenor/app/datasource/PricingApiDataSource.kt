/*
 * Fetches the pricing for one vehicle through the PricingDataSource contract. It sends a GET to
 * v2/pricing with the vehicle id as a query value and passes the response through the Moshi debug
 * adapter. PricingMapper then unwraps it to a Pricing, and the shared schedulers are applied.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.PricingDTO
import com.aldenor.app.model.Pricing
import app.rx.applySchedulers
import com.aldenor.network.api.debugParseAdapter
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Query

internal class PricingApiDataSource(
    retrofit: Retrofit, private val moshi: Moshi) : PricingDataSource {

    private val pricingApi = retrofit.create<PricingApi>()

    override fun getPricingForVehicle(vehicleId: String): Single<Pricing> {
        return pricingApi.getPricingForVehicle(vehicleId = vehicleId)
            .debugParseAdapter(moshi)
            .map(PricingMapper)
            .applySchedulers()
    }

    private interface PricingApi {

        /**
         * Unlike the parking and payment endpoints, this method passes no AuthorizationFlag tag.
         */
        @GET("v2/pricing")
        fun getPricingForVehicle(
            @Query("vehicleId") vehicleId: String
        ): Single<PlatformApiDataResponse<PricingDTO>>
    }

    companion object {
        private object PricingMapper : Function<PlatformApiDataResponse<PricingDTO>, Pricing> {
            override fun apply(response: PlatformApiDataResponse<PricingDTO>): Pricing {
                // Null data throws here, ending the Single with an error; otherwise toPricing
                // converts the DTO.
                return response.data!!.toPricing()
            }
        }
    }
}
