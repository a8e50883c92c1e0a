package pricing

import com.aldenor.shell.model.Pricing
import com.aldenor.shell.network.api.dto.ApiError
import io.reactivex.Single
import io.reactivex.functions.Predicate
import app.pricing.parse.stripDecimalZeros
import app.pricing.format.PriceFormatter
import pricingdata.PricingRepository
import pricingfeature.PricingUseCase
import rental.pricing.ZonePricing
import app.resources2.ResourceProvider
import app.result.retrySingleIf
import app.schedulers.SchedulerProvider
import app.resources.ResourceIds

/**
 * Default implementation of [PricingUseCase] used by the Pricing flow.
 *
 * Responsible for:
 * - Fetching pricing information for a given vehicle.
 * - Fetching zone-based pricing information.
 * - Caching pricing for a ride and reusing it where appropriate.
 * - Formatting pricing values into user-facing strings.
 *
 * This class does **not** perform any direct rendering; it only transforms
 * repository data into reactive streams.
 */
class PricingInteractor(
    private val pricingRepository: PricingRepository,
    private val schedulerProvider: SchedulerProvider,
    private val priceFormatter: PriceFormatter,
    private val resourceProvider: ResourceProvider,
) : PricingUseCase {

    /**
     * Returns pricing information for the given [vehicleId], fetched via [fetchPricing].
     */
    override fun getPricing(vehicleId: String): Single<Pricing> = fetchPricing(vehicleId)

    /**
     * Returns zone-level pricing for the given [zoneId],
     * subscribed on [SchedulerProvider.ioScheduler].
     */
    override fun getZonePricing(zoneId: String): Single<ZonePricing> {
        // Zone pricing has no retry, unlike vehicle pricing.
        return pricingRepository.getZonePricing(zoneId)
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Returns a user-readable string describing the ride-paused price.
     *
     * The format is:
     * `"<formatted amount><per minute suffix>"`.
     *
     * If [pricing] is `null`, an empty string is returned.
     */
    override fun formatPausedPrice(pricing: Pricing?): String {
        // A null pricing yields an empty string rather than a suffix with no amount.
        return pricing?.let {
            priceFormatter
                .formatAmountString(
                    amount = it.ridePausedPricePerMinute.stripDecimalZeros(),
                    currencyCode = it.currency,
                ) + resourceProvider.getString(ResourceIds.pricePerMinuteSuffix)
        }.orEmpty()
    }

    /**
     * Clears any locally cached pricing state.
     */
    override fun clearCache() {
        pricingRepository.clear()
    }

    /**
     * Caches the given [pricing] snapshot for the specified [rideId].
     */
    override fun cachePricing(pricing: Pricing, rideId: String) {
        pricingRepository.savePricing(pricing, rideId)
    }

    /**
     * Resolves the pricing for a ride.
     *
     * @param rideId Identifier of the ride, used as the cache key.
     * @param vehicleId Vehicle ID to fetch pricing for when no
     *                  cached pricing exists for [rideId].
     *
     * Algorithm:
     * 1) If a pricing snapshot exists for [rideId] in the repository cache, it is returned
     *    immediately.
     * 2) Otherwise, the pricing for [vehicleId] is fetched using [getPricing].
     * 3) The fetched value is cached under [rideId].
     */
    override fun getRidePricing(rideId: String, vehicleId: String): Single<Pricing> {
        // Deferred so the cache lookup runs at each subscription rather than once when this method
        // is called; a ride cached after the Single is built is still found.
        return Single.defer {
            val cached = pricingRepository
                .getCachedPricing(rideId)
            // A cached snapshot wins even if live pricing for the vehicle has changed, so a ride
            // keeps the prices it started with until the cache is cleared.
            if (cached != null) {
                Single.just(cached)
            } else {
                val live = getPricing(vehicleId)
                // Only a successful fetch is cached; an error leaves the cache empty so the next
                // subscription fetches again.
                live.doOnSuccess { cachePricing(it, rideId) }
            }
        }
    }

    /**
     * Fetches pricing for a given [vehicleId].
     *
     * - Wraps the call into [retrySingleIf] to allow retries only when errors
     *   are not 404s, as decided by [isNotFoundError].
     * - Uses [SchedulerProvider.ioScheduler] for the retry.
     */
    fun fetchPricing(vehicleId: String): Single<Pricing> {
        // Retries every error except a 404, since missing pricing will not appear on a retry.
        return pricingRepository.fetchPricing(vehicleId).retrySingleIf(
            retryIf = Predicate { !isNotFoundError(it) },
            scheduler = schedulerProvider.ioScheduler,
        )
    }

    /**
     * Returns whether the error represents missing pricing.
     *
     * Supported cases:
     * - [ApiError] with `status == "404"`.
     */
    fun isNotFoundError(error: Throwable): Boolean {
        if (error is ApiError) {
            // Status is compared as a string, so only the exact text "404" counts as not found.
            return error.status == "404"
        }

        // Non-API errors such as network failures are treated as retryable.
        return false
    }
}
