package pricingdata

import com.aldenor.pricing.data.datasource.PricingDataSource
import com.aldenor.pricing.data.datasource.PricingPersistentDataStore
import com.aldenor.shell.model.Pricing
import io.reactivex.Single
import rental.pricing.ZonePricing

/**
 * Pricing from the platform, and the pricing kept for the ride it was started with.
 */
class PricingRepository(
    private val pricingDataSource: PricingDataSource,
    private val pricingStore: PricingPersistentDataStore,
) {
    fun fetchPricing(vehicleId: String): Single<Pricing> = pricingDataSource.fetchPricingForVehicle(vehicleId)

    fun getZonePricing(zoneId: String): Single<ZonePricing> = pricingDataSource.fetchPricingForZone(zoneId)

    /** Null unless pricing was saved for this very ride. */
    fun getCachedPricing(rideId: String): Pricing? = pricingStore.loadPricing(rideId)

    fun savePricing(pricing: Pricing, rideId: String) = pricingStore.savePricing(pricing, rideId)

    fun clear() = pricingStore.clear()
}
