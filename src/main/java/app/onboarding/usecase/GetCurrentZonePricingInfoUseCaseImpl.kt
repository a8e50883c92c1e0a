/*
 * Resolves the selected zone, loads its pricing and formats the amounts into display strings on
 * the IO dispatcher. execute checks the instance cache first, then fetchZonePricingInfo passes the
 * result of getClosestZoneId into getZonePricing. If either step fails, the error is logged and
 * the step returns null, which falls back to the shared placeholder. Only a result that is not
 * that exact placeholder instance gets cached.
 */
package app.onboarding.usecase

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.logging.Logger
import app.onboarding.model.PricingInfo
import app.pricing.format.PriceFormatter
import pricingfeature.PricingUseCase as AppSettings
import app.result.TierResult as DataResult
import kotlinx.coroutines.withContext
import rental.pricing.ZonePricing
import zone.ZoneDataSource
import zone.ZoneSelection

/**
 * Caches the first successful result for the lifetime of this instance; the placeholder result
 * after a failure is not cached.
 */
class GetCurrentZonePricingInfoUseCaseImpl(
    private val pricingUseCase: AppSettings,
    private val zonesProvider: ZoneDataSource,
    private val priceFormatter: PriceFormatter,
    private val dispatcherProvider: CoroutineDispatchers
) : GetCurrentZonePricingInfo {

    /**
     * Null until a fetch returns something other than the placeholder, and never reset after that,
     * since only execute assigns it.
     */
    private var cachedPricingInfo: PricingInfo? = null

    /**
     * The identity check (!==) means only the companion placeholder instance is kept out of the
     * cache. A separately built PricingInfo with the same strings would still be cached.
     */
    override suspend fun execute(): PricingInfo = when {
        cachedPricingInfo != null -> cachedPricingInfo!!
        else -> fetchZonePricingInfo().also { if (it !== emptyPricingInfo) cachedPricingInfo = it }
    }

    /**
     * Public, so calling it directly skips the cache.
     */
    suspend fun fetchZonePricingInfo(): PricingInfo = withContext(dispatcherProvider.ioDispatcher()) {
        val zoneId = getClosestZoneId() ?: return@withContext emptyPricingInfo
        // A null pricing also yields the placeholder. The fifth amount is always a formatted zero
        // in the zone's currency.
        getZonePricing(zoneId)?.let { pricing ->
            PricingInfo(
                priceFormatter.formatAmountString(pricing.maxPreAuthAmount, pricing.currency),
                priceFormatter.formatAmountString(pricing.rentalStartPrice, pricing.currency),
                priceFormatter.formatAmountString(pricing.rentalRunningPricePerMinute, pricing.currency),
                priceFormatter.formatAmountString(pricing.feeOutsideOfBusinessArea, pricing.currency),
                priceFormatter.formatAmountString("0", pricing.currency),
            )
        } ?: emptyPricingInfo
    }

    private suspend fun getClosestZoneId(): String? = runCatching {
        val result = zonesProvider.observeZoneSelection().singleToSuspendable()
        require(result is DataResult.Success) { "TierResult should be a success" }
        // If the selection is not ZoneSelected, the cast throws, and runCatching catches it and
        // logs it like any other failure.
        val selectedZone = (result.data as ZoneSelection.ZoneSelected).zone
        // The parent id wins when present, so a sub-zone is priced using its parent's id.
        selectedZone.parentId ?: selectedZone.id
    }.onFailure {
        Logger.error("Failed to fetch closest zone id.", it)
    }.getOrNull()

    private suspend fun getZonePricing(zoneId: String): ZonePricing? = runCatching {
        val result = pricingUseCase.getZonePricing(zoneId).singleToSuspendable()
        require(result is DataResult.Success) { "TierResult should be a success" }
        result.data as ZonePricing
    }.onFailure {
        Logger.error("Failed to fetch pricing for zone: $zoneId", it)
    }.getOrNull()

    companion object {
        // The identity of this shared instance is what execute uses to skip caching.
        val emptyPricingInfo = PricingInfo("-,-", "-,-", "-,-", "-,-", "-,-")
    }
}
