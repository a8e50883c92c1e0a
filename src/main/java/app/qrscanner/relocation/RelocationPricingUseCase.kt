/*
 * Produces an optional formatted relocation price for a vehicle. The ObaContract check runs first,
 * then the selected zone is observed, and pricing is fetched only when the check passes and no
 * zone is selected. Every other branch and any error give None, and the whole chain is subscribed
 * on the IO scheduler.
 */
package app.qrscanner.relocation

import app.logging.Logger
import flags.ObaContract
import app.option.None
import app.option.Option
import app.option.Some
import pricingfeature.PricingUseCase
import app.pricing.format.PriceFormatter
import app.schedulers.SchedulerProvider
import io.reactivex.Single
import zone.ZoneRepository

class RelocationPricingUseCase(
    private val schedulerProvider: SchedulerProvider,
    private val zoneConfigProvider: ZoneRepository,
    private val obaContract: ObaContract,
    private val pricingUseCase: PricingUseCase,
    private val priceFormatter: PriceFormatter,
) {
    /**
     * returns a formatted string of the price for the relocation or empty
     */
    fun getGalriRixForVehicle(vehicleId: String): Single<Option<String>> {
        // isEnabled is read once, when this method is called rather than at subscription, so a
        // later change does not affect a Single that has already been built.
        return Single.just(
            obaContract.isEnabled,
        )
            .flatMap<Option<String>> { isOBAEnabled ->
                if (!isOBAEnabled) {
                    Single.just<Option<String>>(None)
                } else {
                    zoneConfigProvider.observeSelectedZone()
                        .flatMap<Option<String>> { zoneIdOptional ->
                            if (zoneIdOptional is None) {
                                // A selected zone (any non-None value) suppresses the price; only
                                // with no zone is the vehicle's galriRix amount formatted in its
                                // own currency.
                                pricingUseCase.getPricing(vehicleId).map { pricing ->
                                    Some(
                                        priceFormatter.formatAmount(
                                            pricing.galriRix.amount,
                                            pricing.galriRix.currency,
                                        ),
                                    )
                                }
                            } else {
                                Single.just<Option<String>>(None)
                            }
                        }
                }
            }
            .onErrorResumeNext { error ->
                Logger.d(error)
                // Errors from the zone lookup or the pricing call are logged and turned into None,
                // so they reach callers as a missing price rather than a failed Single.
                Single.just<Option<String>>(None)
            }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
