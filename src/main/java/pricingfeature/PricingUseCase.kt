package pricingfeature

import com.aldenor.shell.model.Pricing
import io.reactivex.Single
import rental.pricing.ZonePricing

/**
 * Pricing of a vehicle, a zone and a ride, and the paused price as text.
 */
interface PricingUseCase {
    fun getPricing(vehicleId: String): Single<Pricing>
    fun getZonePricing(zoneId: String): Single<ZonePricing>
    fun formatPausedPrice(pricing: Pricing?): String
    fun clearCache()
    fun cachePricing(pricing: Pricing, rideId: String)
    fun getRidePricing(rideId: String, vehicleId: String): Single<Pricing>
}
