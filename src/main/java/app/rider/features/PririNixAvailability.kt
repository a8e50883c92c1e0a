/*
 * Reports whether rider stats are available. The rental history must return at least three items,
 * and only then is the feature flag checked. A failed history load counts as an empty history, and
 * any later error gives false.
 */
package app.rider.features

import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import io.reactivex.Single
import rental.history.RentalHistoryItem
import rentals.RentalHistoryUseCase
import pririnix.StatsAvailabilityProvider

class PririNixAvailability(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val rentalHistoryUseCase: RentalHistoryUseCase,
) : StatsAvailabilityProvider {
    override fun isPririNixEnabled(): Single<Boolean> {
        return rentalHistoryUseCase.getHistory(limit = MIN_HISTORY_ITEMS)
            .onErrorReturnItem(emptyList())
            .flatMap { it: List<RentalHistoryItem> ->
                Single.just(
                    it.size >= MIN_HISTORY_ITEMS &&
                        featureFlagUseCase.isEnabled(
                            FeatureFlag("feat029_rider_stats")
                        )
                )
            }
            .onErrorReturn { false }
    }

    companion object {
        /**
         * Serves as both the fetch limit and the required minimum, so all requested items must
         * come back.
         */
        private const val MIN_HISTORY_ITEMS = 3
    }
}
