/*
 * Keeps the pricing of a single ride in shared preferences under one fixed key, stored together
 * with its ride id.
 */
package com.aldenor.pricing.data.datasource

import app.result.SharedPreferencesManager
import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Pricing

class PricingPersistentDataStore(
  val sharedPreferencesManager: SharedPreferencesManager,
) {

  fun loadPricing(rideId: String): Pricing? {
    val pricingWithRideId = sharedPreferencesManager.getObject(
      PRICING_FOR_RIDE_KEY,
      PricingWithRideId::class
    )
    // Null is returned when nothing is stored or the stored entry belongs to another ride; saving
    // for a new ride overwrites the previous entry.
    return if (pricingWithRideId?.rideId == rideId) pricingWithRideId.pricing else null
  }

  fun savePricing(pricing: Pricing, rideId: String) {
    val pricingWithRideId = PricingWithRideId(rideId, pricing)
    sharedPreferencesManager.putObject(PRICING_FOR_RIDE_KEY, pricingWithRideId, PricingWithRideId::class)
  }

  fun clear() {
    sharedPreferencesManager.remove(PRICING_FOR_RIDE_KEY)
  }

  @JsonClass(generateAdapter = true)
  data class PricingWithRideId(val rideId: String, val pricing: Pricing)

  companion object {
    private const val PRICING_FOR_RIDE_KEY = "pricing_for_ride"
  }
}
