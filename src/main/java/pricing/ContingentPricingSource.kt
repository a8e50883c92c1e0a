package pricing

import abtesting.AbTestingWrapper
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.shell.model.Pricing
import io.reactivex.Single
import app.option.None
import app.option.Option
import option.toOption
import app.pricing.format.PriceFormatter
import pricingfeature.ContingentPricing
import rental.pricing.RentalDuration
import priralio.PriraLioEstimate
import app.schedulers.SchedulerProvider
import zone.ZoneConfigResult
import zone.ZoneRepository

/**
 * Default implementation of [ContingentPricing] that converts a base [Pricing]
 * into an optional [RentalDuration] based on the active zone and experiment.
 *
 * @param zoneConfigProvider repository exposing zone configuration state.
 * @param priceFormatter formatter used to produce human-readable price strings.
 * @param abTestingWrapper A/B experiment wrapper returning active test keys.
 * @param schedulerProvider scheduler abstraction for IO execution.
 */
public class ContingentPricingSource(
    private val zoneConfigProvider: ZoneRepository,
    private val priceFormatter: PriceFormatter,
    private val abTestingWrapper: AbTestingWrapper,
    private val schedulerProvider: SchedulerProvider,
) : ContingentPricing {

    /**
     * Produces a [RentalDuration] representing the ride cost based on
     * the given [pricing], active zone and ride-contingent state.
     *
     * @param activeContingent current ride contingency state.
     * @param pricing base pricing model for the selected vehicle.
     *
     * @return Option wrapping a [RentalDuration], or None if:
     *  - contingent is not [ActiveContingent.None]
     *  - the zone is still loading
     *  - the experiment value is unknown or the prices cannot be read
     */
    override fun getRentalDuration(
        activeContingent: ActiveContingent,
        pricing: Pricing,
    ): Single<Option<RentalDuration>> {
        // Any active contingent short-circuits to None without reading zone state or activating an
        // experiment.
        if (activeContingent != ActiveContingent.None) return Single.fromCallable {
            val optionNone: Option<RentalDuration> = None

            return@fromCallable optionNone
        }

        // Emits once per zone state and completes; a loading zone yields None rather than waiting
        // for success.
        return zoneConfigProvider.observeZoneState()
            .map { zone ->
                when (zone) {
                    is ZoneConfigResult.ZoneConfigSuccess -> {

                        val cost = PriraLioEstimate(
                            zoneId = zone.zoneConfig.zoneId,
                        )
                        // The experiment is activated on each successful zone emission, keyed by
                        // the zone's cost estimate.
                        val experiment = abTestingWrapper.activateExperiment(cost.experiment)

                        selectPricingByExperiment(experiment, pricing)

                    }

                    is ZoneConfigResult.ZoneConfigLoading -> None
                }

            }
            .subscribeOn(schedulerProvider.ioScheduler())
    }

    /**
     * Converts raw pricing into a UI-formatted pricing bundle for a specific ride duration.
     *
     * Computes:
     *  - total ride price = startPrice + runningPricePerMinute * minutes
     *  - formatted total price string
     *
     * @param minutes total expected ride duration.
     * @param pricing raw pricing model.
     *
     * @return Option wrapping a [RentalDuration] with formatted pricing, or None
     *         if the prices cannot be read or [minutes] is neither 5 nor 10.
     */
    fun buildPricingForMinutes(minutes: Int, pricing: Pricing): Option<RentalDuration> {
        // Prices arrive as strings; any value that does not parse as a double makes the whole
        // result None.
        val startPrice = pricing.rideStartPrice.toDoubleOrNull()
        val runningPrice = pricing.rideRunningPricePerMinute.toDoubleOrNull()
        return if (startPrice != null && runningPrice != null) {
            // Example: start 1.00 and 0.20 per minute over 10 minutes gives 1.00 + 0.20 × 10 =
            // 3.00.
            val totalPrice = startPrice + (runningPrice * minutes)
            val priceFormatted = priceFormatter.formatAmount(totalPrice, pricing.currency)

            // The total is computed and formatted before this check, so an unsupported minute
            // count still pays for the formatting and then returns None.
            when (minutes) {
                5 -> {
                    RentalDuration.FiveMinutes(priceFormatted)
                        .toOption()
                }

                10 -> {
                    RentalDuration.TenMinutes(priceFormatted)
                        .toOption()
                }

                else -> None
            }
        } else None
    }

    /**
     * Maps an experiment key to a specific rental duration pricing tier.
     *
     * Supported experiment values:
     *  - treatment_5_min → 5-minute pricing
     *  - treatment_10_min → 10-minute pricing
     *  - treatment_local_goods → [RentalDuration.Unspecified]
     *
     * @param activateExperiment active experiment key returned from A/B system.
     * @param pricing base pricing model.
     *
     * @return Option wrapping a [RentalDuration] or None if the experiment value is unknown.
     */
    fun selectPricingByExperiment(
        activateExperiment: String?,
        pricing: Pricing,
    ): Option<RentalDuration> = when (activateExperiment) {
        "treatment_5_min" -> buildPricingForMinutes(5, pricing)
        "treatment_10_min" -> buildPricingForMinutes(10, pricing)
        "treatment_local_goods" -> RentalDuration.Unspecified.toOption()
        else -> None
    }

    companion object
}
