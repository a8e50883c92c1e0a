/*
 * Declares the two pricing fetches, by vehicle id and by zone id, each delivered as a Single.
 */
package com.aldenor.pricing.data.datasource

import com.aldenor.shell.model.Pricing
import io.reactivex.Single
import rental.pricing.ZonePricing

interface PricingDataSource {
  fun fetchPricingForVehicle(vehicleId: String): Single<Pricing>
  fun fetchPricingForZone(zoneId: String): Single<ZonePricing>
}
