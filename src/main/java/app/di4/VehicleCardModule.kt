/*
 * Declares the Koin definitions for the vehicle card feature and exposes them only through the
 * VehicleCardFeature.module extension property. Most definitions are also bound to a second
 * interface, so a request for that interface returns the same kind of object as a request for the
 * concrete class. Singles share one instance across all injections, while factories build a new
 * one on every request. Loading the module runs the feature's initialize call at container start.
 */
package app.di4

import app.camera4.AnalyticsScreen
import cardfeature.VehicleCardFeature
import featureflags.FeatureFlagChecker
import app.height.HeightStore
import layout.HeightControl
import tracking.VehicleCardUsageTracker
import app.measure.HeightProvider
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import app.vehiclecard.PricingLabelRenderer
import app.vehiclecard.VehicleCardPricingLabelProviderImpl
import slider.state.SliderValueStore
import vehicle.card.ActiveContingentPriceFormatter
import vehicle.card.VehicleAvailabilityChecker
import vehicle.card.VehicleCardActionProvider
import vehicle.card.VehicleErrorTextFormatter
import vehicle.card.VehicleLocationTracker
import app.vehicle.ride.ContingentTextFormatter
import app.vehicle.ride.RideFeature
import app.vehicle.ride.VehicleTypeFilter
import app.vehicle.ride.VehicleRideFactory
import app.vehicle.ride.VehicleRideStarter
import app.vehicle.ride.VehicleStatusSource

private val vehicleCardModule: Module =
    module {
        // This instance is created when the module block runs, not by Koin, so it cannot be
        // injected from the container.
        val feature = VehicleCardFeature()

        // Created eagerly at start so the feature is set up with its injected dependency
        single(named("VehicleCardModule"), createdAtStart = true) {
            // The single's value is whatever initialize returns. get() resolves the type of
            // initialize's parameter, so a definition for that type must already be loaded, or
            // startup fails.
            feature.initialize(get())
        }

        // Declared as single so the same checker serves both its own type and
        // VehicleTypeFilter; a factory would give each caller a separate instance.
        single<VehicleAvailabilityChecker> {
            VehicleAvailabilityChecker(
                featureFlagUseCase = get(),
                vehicleRepository = get()
            )
        } bind VehicleTypeFilter::class

        // It has no interface binding and is a single, so every holder reads and writes the same
        // slider value.
        single<SliderValueStore> { SliderValueStore() }

        // Requests for AnalyticsScreen return this same tracker instance.
        single<VehicleCardUsageTracker> { VehicleCardUsageTracker() } bind AnalyticsScreen::class

        factory<VehicleCardPricingLabelProviderImpl> {
            VehicleCardPricingLabelProviderImpl()
        } bind PricingLabelRenderer::class

        // Because this is a factory, HeightStore, HeightProvider and HeightControl each get a
        // fresh store on every request. Callers of different interfaces therefore never share one
        // store's state.
        factory<HeightStore> {
            HeightStore(
                dataSource = get()
            )
        } binds arrayOf(HeightProvider::class, HeightControl::class)

        factory<ActiveContingentPriceFormatter> {
            ActiveContingentPriceFormatter(
                pricingFormatter = get(),
                customerUseCase = get(),
                resourceProvider = get(),
                spannableStringHelper = get()
            )
        } bind ContingentTextFormatter::class

        factory<VehicleLocationTracker> {
            VehicleLocationTracker(
                locationRepository = get(),
                locationUseCase = get(),
                schedulerProvider = get()
            )
        } bind VehicleRideStarter::class

        // The vehicleAvailabilityChecker argument resolves to the single declared above, so every
        // action provider shares that one checker.
        factory<VehicleCardActionProvider> {
            VehicleCardActionProvider(
                customerUseCase = get(),
                legacyContract = get(),
                vehicleRepository = get(),
                vehicleAvailabilityChecker = get(),
                schedulerProvider = get()
            )
        } bind VehicleStatusSource::class

        factory<VehicleErrorTextFormatter> {
            VehicleErrorTextFormatter(
                resourceProvider = get(),
                spannableStringHelper = get()
            )
        } bind VehicleRideFactory::class

        factory<FeatureFlagChecker> {
            FeatureFlagChecker(
                featureFlagUseCase = get()
            )
        } bind RideFeature::class
    }

/**
 * Any VehicleCardFeature receiver returns the same module object.
 */
internal val VehicleCardFeature.module: Module
    get() = vehicleCardModule
