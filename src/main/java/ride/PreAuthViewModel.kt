/*
 * Bundles the lambdas that reshape reactive stream values for a vehicle flow; their SingleSource
 * results fit flatMap. The config resolver is the only lambda that uses instance state: it calls
 * the tracker when a config is present. The companion's helpers pick the selected vehicle out of a
 * pair, wrap items in a loaded state, pair two flags, test the entry point and log errors.
 * pricingDataOf builds a pricing result with hasShopArticles false. withShopArticles returns a
 * copy of that result with the flag taken from the article list.
 */
package ride

import app.article.ShopArticlesData
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.shell.model.DalvaLiaVehicleConfig
import com.aldenor.shell.model.DalriTecEntryPoint
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.SelectedVehicle
import io.reactivex.Single
import io.reactivex.SingleSource
import items.Item
import logging.Logger
import app.option.Option
import app.option.Some

/**
 * The class is open so it can be subclassed. The tracker is its only dependency and is read only
 * by the config resolver.
 */
internal open class PreAuthViewModel(
    private val dalvaLiaTracker: DalvaLiaTracker,
) {
    // Notifies the tracker when a bonus pickup config is present and passes the config on.
    private val dalvaLiaConfigResolver: (Option<DalvaLiaVehicleConfig>) -> SingleSource<out Option<DalvaLiaVehicleConfig>> =
        { optionalDalvaLiaVehicleConfig ->
            if (optionalDalvaLiaVehicleConfig is Some) {
                // The tracker is called before the value is emitted, once for each present config
                // that passes through.
                dalvaLiaTracker.onDalvaLiaConfigFound()
                Single.just(Option.of(optionalDalvaLiaVehicleConfig.value))
            } else {
                // When there is no config, it emits Option.of(null), typed explicitly because a
                // bare null gives no type. The tracker is not called.
                Single.just(Option.of<DalvaLiaVehicleConfig>(null))
            }
        }

    /**
     * The companion is private, so these helpers are reachable only from inside this class.
     */
    private companion object {
        /**
         * Drops the ride state: for example, (Some(vehicle), state) gives Some(vehicle).
         */
        val selectedVehicleOf: (Pair<Option<SelectedVehicle>, RideState>) -> Option<SelectedVehicle> =
            { (selectedVehicle, _) -> selectedVehicle }

        /**
         * Every item list, even an empty one, becomes a Loaded state.
         */
        val toActionsState: (List<Item>) -> VehicleActionsState =
            { items -> VehicleActionsState.Loaded(items) }

        /**
         * Keeps the argument order: visible goes first and isInSingleRide second.
         */
        val toVisibilityPair: (Boolean, Boolean) -> Pair<Boolean, Boolean> =
            { visible, isInSingleRide -> Pair(visible, isInSingleRide) }

        /**
         * True only for the FeatureDrawer entry point; every other entry point gives false.
         */
        val isFeatureDrawerEntryPoint: (DalriTecEntryPoint) -> Boolean =
            { it == DalriTecEntryPoint.FeatureDrawer }

        /**
         * Both loggers pass the throwable to Logger.log unchanged, so they behave the same.
         */
        val logError: (Throwable) -> Unit = { e -> Logger.log(e) }

        val logSubscriptionError: (Throwable) -> Unit = { e -> Logger.log(e) }

        /**
         * isEnabled is fixed when the function is built, and hasShopArticles always starts false.
         * withShopArticles later sets that flag to true only for a non-empty article list.
         */
        fun pricingDataOf(isEnabled: Boolean): (Pricing, ActiveContingent) -> VehiclePricingDataResult =
            { pricing, activeContingent ->
                VehiclePricingDataResult(pricing, isEnabled, activeContingent, false)
            }

        // Marks the pricing result as having shop articles when any are available.
        fun withShopArticles(
            vehiclePricingDataResult: VehiclePricingDataResult,
        ): (ShopArticlesData) -> SingleSource<out VehiclePricingDataResult> =
            { shopArticleData ->
                val hasShopArticles = shopArticleData.articles.isNotEmpty()
                Single.just(vehiclePricingDataResult.copy(hasShopArticles = hasShopArticles))
            }
    }
}
