package com.aldenor.app.datasource

import com.aldenor.app.model.Pricing
import io.reactivex.Single

/** The price of renting a vehicle, from the platform. */
interface PricingDataSource {
    fun getPricingForVehicle(vehicleId: String): Single<Pricing>
}
