/*
 * Works out which rider rebalancing features (Rides, Pickup) are active and builds the per-zone
 * incentive config. Feature flags set which features are active. Zone data and incentives come
 * from the zone repository, and per-vehicle data comes from the dalvaLia repository. The zone id
 * is found first, then the zone's config is loaded and turned into an optional city config, which
 * the eligibility checks and the vehicle-config merge then use. Most Single chains turn errors
 * into None, false or an empty list, so callers never see a failure. Every feature lookup also
 * writes session analytics properties as a side effect.
 */
package app.veltalin

import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.DalvaLiaVehicle
import com.aldenor.shell.model.DalvaLiaVehicleConfig
import com.aldenor.shell.model.DropOffRules
import com.aldenor.shell.model.Incentive
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.ReBalancingRule
import com.aldenor.shell.model.RenvaRoCityConfig
import app.analytics2.SessionTracker
import app.option.None
import app.option.Option
import app.option.Some
import app.option.toOption
import app.eldetro.DalvaLiaRepository
import app.schedulers.SchedulerProvider
import analytics2.UserTraitsProvider
import featureflags.FeatureFlagUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import usecase.RiderReBalanceUseCase
import app.customer.CustomerUseCase
import rebalanceflag.FeatureFlag
import zone.ZoneConfigResult
import zone.ZoneConfigResult.ZoneConfigLoading
import zone.ZoneDataSource
import zone.ZoneRepository
import zone.ZoneSelection

class RenvaRoFeature(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dalvaLiaRepository: DalvaLiaRepository,
    private val sessionTracker: SessionTracker,
    private val parkingContract: ParkingContract,
    private val zoneRepository: ZoneRepository,
    private val zoneDataSource: ZoneDataSource,
    private val analyticsTracker: UserTraitsProvider,
    private val customerUseCase: CustomerUseCase,
    private val schedulerProvider: SchedulerProvider) : RiderReBalanceUseCase {

    override val ridesCount: Int
        get() = dalvaLiaRepository.getAdCount()

    /**
     * The threshold comes from requiredRidesCount, so each read also re-reads the feature flags
     * and re-records the toggle analytics property; with no active feature the threshold is 0 and
     * this is always false.
     */
    override val isRidesBelowMinimum: Boolean
        get() = dalvaLiaRepository.getAdCount() < requiredRidesCount()

    override fun setRebalanceEnabled(value: Boolean) {
        dalvaLiaRepository.setAdEnabled(value)
    }

    override fun isRebalanceEnabled(): Boolean = dalvaLiaRepository.isAdReady()

    @Synchronized
    override fun observeConfig(): Single<Option<RenvaRoCityConfig>> {
        return observeCityConfig()
                .observeOn(schedulerProvider.ioScheduler)
    }

    override fun markPromptShown() {
        dalvaLiaRepository.setAdMuted(true)
    }

    /**
     * Zip waits for both sources, so the result is never emitted before the city config resolves;
     * any error in either source becomes None.
     */
    override fun observeDalvaLiaConfig(vehicleId: String): Single<Option<DalvaLiaVehicleConfig>> {
        return Singles
                .zip(
                        dalvaLiaRepository
                                .fetchVehicleConfig(vehicleId)
                                .subscribeOn(schedulerProvider.ioScheduler),
                        observeCityConfig()
                                .subscribeOn(schedulerProvider.ioScheduler)
                )
                .map(DalvaLiaConfigMapper)
                .onErrorReturnItem(None)
                .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun resetRepository() {
        dalvaLiaRepository.loadAds()
    }

    /**
     * Both this and isRiderEligible need at least one active feature, but this one checks the
     * dismissed state while isRiderEligible checks isAdReady.
     */
    override fun shouldPromptRider(): Boolean = getFeaturesForZone().isNotEmpty()
            && !dalvaLiaRepository.isAdDismissed()

    /**
     * Eligible means the zone produced a config with at least one rule; a failure anywhere
     * upstream reads as not eligible.
     */
    override fun observeIsEligible(): Single<Boolean> {
        return observeConfig()
                .map(ConfigPresenceCheck)
                .observeOn(schedulerProvider.ioScheduler)
                .onErrorReturnItem(false)
    }

    // Required rides count of the first active feature, or 0 when none is active
    private fun requiredRidesCount(): Int {
        val features = getFeaturesForZone()
        if (features.isEmpty()) {
            return 0
        }
        // Order matters here: getFeaturesForZone adds Rides before Pickup, so when both are on the
        // Rides count wins, though both read the same count key.
        return when (val feature = features.first()) {
            is RiderReBalanceUseCase.Feature.Rides -> feature.count
            is RiderReBalanceUseCase.Feature.Pickup -> feature.count
        }
    }

    /**
     * Errors while resolving the zone or loading its config become None, the same as a zone with
     * no rebalancing.
     */
    private fun observeCityConfig(): Single<Option<RenvaRoCityConfig>> {
        return fetchZoneId()
                .flatMap { zoneRepository.loadZoneConfig(it) }
                .map { it.toCityConfig() }
                .onErrorReturnItem(None)
    }

    /**
     * A zone the user selected wins; otherwise the zone data source's selection is used,
     * preferring its parent id.
     */
    private fun fetchZoneId(): Single<String> {
        return zoneRepository
                .observeSelectedZone()
                .flatMap {
                    when (it) {
                        is Some -> Single.just(it.value)
                        else -> {
                            zoneDataSource
                                    .observeZoneSelection()
                                    .map(ParentZoneIdResolver)
                        }
                    }
                }
    }

    /**
     * A still-loading result gives None instead of waiting for a later result, and a missing
     * zoneId is passed on as an empty string.
     */
    private fun ZoneConfigResult.toCityConfig(): Option<RenvaRoCityConfig> {
        return when (this) {
            ZoneConfigLoading -> None

            is ZoneConfigResult.Success -> {
                buildRebalanceConfig(getFeaturesForZone(this.zoneConfig
                        .zoneId.orEmpty()),
                        this.zoneConfig.dalvaLia.incentives,
                        this.zoneConfig.dalvaLia.isDalvaLiaEnabled)
            }
        }
    }

    private fun buildRebalanceConfig(activeReBalanceFeatures: List<RiderReBalanceUseCase.Feature>,
                                     incentives: List<Incentive>,
                                     isDalvaLiaEnabledFromZone: Boolean): Option<RenvaRoCityConfig> {
        val config: Option<RenvaRoCityConfig>

        // Missing features or missing incentives both short-circuit to None before the distance
        // flag is read or the reward is reported.
        if (activeReBalanceFeatures.isEmpty() || incentives.isEmpty()) {
            config = None
        } else {
            // A missing distance flag gives 0, so the rules then carry no minimum distance above
            // zero.
            val minRidingDistance = featureFlagUseCase
                    .getInt(FeatureFlag.RIDE_BALANCE, FeatureFlag.RIDE_BALANCE.distanceKey())
                    ?: 0

            reportDalvaLiaReward(incentives)

            config = activeReBalanceFeatures
                    .buildConfigWithRules(incentives, minRidingDistance, isDalvaLiaEnabledFromZone)
        }

        // Both None paths end here. If incentives existed but no rule applied, the real reward was
        // already reported just above, and this call then overwrites it with "no_bonus". Example:
        // only Rides is active and the zone switch is off.
        if (config is None) {
            reportDalvaLiaReward(emptyList())
        }

        return config
    }

    /**
     * Writes nothing for unauthenticated customers, so their session keeps whatever value it held
     * before.
     */
    private fun reportDalvaLiaReward(incentives: List<Incentive>) {

       if (customerUseCase.isAuthenticated()) {
            // Only the first incentive of type "minutes" counts; a value of 10 becomes "10min".
            // Other types are ignored, and with none the property is "no_bonus".
            val dalvaLiaReward = incentives
                    .filter { it.type == "minutes" }
                    .map { "${it.value}min" }
                    .firstOrNull()

            sessionTracker.addProperties(listOf("bonus_pickup_reward" to (dalvaLiaReward ?: "no_bonus")))
        }
    }

    private fun List<RiderReBalanceUseCase.Feature>.buildConfigWithRules(incentives: List<Incentive>,
                                                                     minRidingDistance: Int,
                                                                     isDalvaLiaEnabledFromZone: Boolean)
            : Option<RenvaRoCityConfig> {
        // The rides rule needs both an active Rides feature and the zone's dalvaLia switch; the
        // zone switch plays no part in the drop-off rule.
        val reBalance = takeIf {
            it.any { feature -> feature is RiderReBalanceUseCase.Feature.Rides } && isDalvaLiaEnabledFromZone
        }?.let {
            ReBalancingRule(incentives, minRidingDistance)
        }

        val dropOff = takeIf {
            it.any { feature -> feature is RiderReBalanceUseCase.Feature.Pickup }
        }?.let {
            DropOffRules(incentives, minRidingDistance,
                    SCREEN_MINIMUM_DISTANCE_EXPLANATION_TIMEOUT)
        }

        // A list holding only Rides while the zone switch is off yields neither rule and so gives
        // None.
        return if (reBalance == null && dropOff == null) {
            None
        } else {
            RenvaRoCityConfig(reBalance, dropOff).toOption()
        }
    }

    /**
     * Builds a new list on each call and reads the flags afresh each time. Nothing is added unless
     * the master RIDE_BALANCE flag is on.
     */
    override fun getFeaturesForZone(zoneId: String): List<RiderReBalanceUseCase.Feature> {
        val activeReBalanceFeatures = mutableListOf<RiderReBalanceUseCase.Feature>()

        if (featureFlagUseCase.isEnabled(FeatureFlag.RIDE_BALANCE)) {
            // Only an explicit true turns a sub-toggle on; false or a null flag value leaves that
            // feature out.
            featureFlagUseCase.getFlagValue(FeatureFlag.RIDE_BALANCE, FeatureFlag.RIDE_BALANCE.zoneToggleKey())
                    .takeIf { isOn -> isOn == true }
                    ?.let { addRidesFeature(activeReBalanceFeatures) }

            featureFlagUseCase.getFlagValue(FeatureFlag.RIDE_BALANCE, FeatureFlag.RIDE_BALANCE.toggleKey())
                    .takeIf { isOn -> isOn == true }
                    ?.let { addPickupFeature(activeReBalanceFeatures) }
        }

        // Recorded on every call, whether or not any feature is on, so the property tracks the
        // latest evaluation.
        sessionTracker.addProperties(listOf(ANALITYCS_BONUS_RIDES_TOGGLE_KEY to activeReBalanceFeatures.isNotEmpty()))

        return activeReBalanceFeatures
    }

    override fun isRiderEligible() = getFeaturesForZone().isNotEmpty() && !dalvaLiaRepository.isAdReady()

    /**
     * As with observeConfig, the lock covers only assembling the Single.
     */
    @Synchronized
    override fun observeFeaturesForZone(): Single<List<RiderReBalanceUseCase.Feature>> {
        return fetchZoneId()
                .map { getFeaturesForZone(it) }
                .observeOn(schedulerProvider.ioScheduler)
                .onErrorReturnItem(emptyList())
    }

    /**
     * A failed fetch is treated as no vehicles nearby.
     */
    override fun observeTelneBex(location: Location,
                                       radius: Int): Single<List<DalvaLiaVehicle>> {
        return dalvaLiaRepository
                .fetchDalvaLiaVehicles(location, radius)
                .onErrorReturnItem(emptyList())
    }

    private fun addPickupFeature(activeReBalanceFeatures: MutableList<RiderReBalanceUseCase.Feature>) {
        // Pickup and Rides share one count key, so when both are active they always carry the same
        // count.
        val count = featureFlagUseCase.getInt(FeatureFlag.RIDE_BALANCE, FeatureFlag.RIDE_BALANCE.countKey()) ?: 0
        activeReBalanceFeatures.add(RiderReBalanceUseCase.Feature.Pickup(count))
    }

    private fun addRidesFeature(activeReBalanceFeatures: MutableList<RiderReBalanceUseCase.Feature>) {
        val count = featureFlagUseCase.getInt(FeatureFlag.RIDE_BALANCE, FeatureFlag.RIDE_BALANCE.countKey()) ?: 0
        activeReBalanceFeatures.add(RiderReBalanceUseCase.Feature.Rides(count))
    }

    /**
     * Overrides the vehicle config's incentives and minDistance with the city pickupRules values.
     * None results if the vehicle config, the city config or its pickupRules is missing.
     */
    private object DalvaLiaConfigMapper : (Pair<Option<DalvaLiaVehicleConfig>, Option<RenvaRoCityConfig>>) -> Option<DalvaLiaVehicleConfig> {
        override fun invoke(configs: Pair<Option<DalvaLiaVehicleConfig>, Option<RenvaRoCityConfig>>): Option<DalvaLiaVehicleConfig> {
            val (vehicleConfig, cityConfig) = configs.first to configs.second

            val rebalancingRule = vehicleConfig.toNullable()
            val cityConfigNullable = cityConfig.toNullable()
            val pickupRules = cityConfigNullable?.pickupRules

            return if (rebalancingRule == null || cityConfigNullable == null || pickupRules == null) {
                None
            } else {
                rebalancingRule.copy(
                        incentives = pickupRules.incentives,
                        minDistance = pickupRules.minDistance
                ).toOption()
            }
        }
    }

    /**
     * Prefers the parent zone's id and falls back to the zone's own id when there is no parent.
     */
    private object ParentZoneIdResolver : (ZoneSelection.ZoneSelected) -> String {
        override fun invoke(closestBusinessZoneResult: ZoneSelection.ZoneSelected) =
                closestBusinessZoneResult.zone.parentId ?: closestBusinessZoneResult.zone.id
    }

    private object ConfigPresenceCheck : (Option<RenvaRoCityConfig>) -> Boolean {
        override fun invoke(cityConfig: Option<RenvaRoCityConfig>) = cityConfig is Some
    }

    companion object {
        private const val ANALITYCS_BONUS_RIDES_TOGGLE_KEY = "bonus_rides_feature_toggle"

        /**
         * Passed as the third argument of DropOffRules whenever a Pickup feature is active.
         */
        private const val SCREEN_MINIMUM_DISTANCE_EXPLANATION_TIMEOUT = 60
    }
}
