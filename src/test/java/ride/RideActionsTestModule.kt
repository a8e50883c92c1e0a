/*
 * Builds a Koin module for what the ride actions need beyond their own bindings. It supplies a
 * ZoneRepository that answers only the selected zone, "zone-1", while its other observers never
 * emit. It also supplies an AdyenPaymentState over a mapper and a device identity with fixed
 * values, and silent proxies for trackers, auth, flags and repositories. silent() backs an
 * interface with a dynamic proxy that returns false from primitive boolean methods and null from
 * every other method, so any flag check reads off.
 */
package ride

import analytics2.LocationTracker
import app.analytics2.AnalyticsTracker
import app.analytics2.EventTracker
import app.auth3.AuthRepository
import app.option.Option
import app.result.Localization
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import featureflags.FeatureFlagUseCase
import io.reactivex.Single
import java.lang.reflect.Proxy
import network.DeviceIdentity
import ok.Tracker
import org.koin.dsl.module
import payment2.AdyenPaymentMapper
import payment2.AdyenPaymentState
import zone.ZoneConfigResult
import zone.ZoneRepository

/**
 * What the ride actions of the service module take beyond the ride's own bindings: the rider's
 * selected zone, the payment state, and analytics sinks and collaborators the actions never call.
 */
internal fun rideActionsTestModule() = module {
    // Single.never keeps callers of these observers waiting without emitting or failing, so only
    // observeSelectedZone feeds a value into the ride actions.
    single<ZoneRepository> { object : ZoneRepository {
        override fun observeZoneState(): Single<ZoneConfigResult> = Single.never()
        override fun observeNearestCity(): Single<NearestCityConfig> = Single.never()
        override fun refresh() = Unit
        override fun observeSelectedZone(): Single<Option<String>> = Single.just(Option.of("zone-1"))
        override fun observeGeoRules(): Single<List<GeoRuleDTO>> = Single.never()
        override fun loadZoneConfig(rootZoneId: String): Single<ZoneConfigResult> = Single.never()
        override fun clearCache() = Unit
    } }
    // The mapper returns no payment type and a fixed return URL, and the identity has only a
    // device id.
    single { AdyenPaymentState(object : AdyenPaymentMapper {
        override fun getPaymentType(paymentMethod: com.adyen.checkout.components.model.payments.request.PaymentMethodDetails) = null
        override fun getReturnUrl() = "app://payment"
    }, object : DeviceIdentity {
        override val ipAddress: String? = null
        override val deviceId: String? = "device"
    }) }
    // These proxies answer null for any method that does not return primitive boolean, so callers
    // may only rely on object, Unit or boolean results.
    single<AnalyticsTracker> { silent() }
    single<EventTracker> { silent() }
    single<Tracker> { silent() }
    single<AuthRepository> { silent() }
    // With silent(), boolean flag reads come back false and every other flag read comes back null.
    single<FeatureFlagUseCase> { silent() }
    single { LocationTracker(get(), Localization) }
    single { silent<zone.ZoneDataSource>() }
    single { silent<app.filter.VehicleTypeFilterRepository>() }
    single { silent<app.vehiclemap.VehicleRepository>() }
    single { silent<app.analytics2.VehicleTracker>() }
}

/** An interface whose calls do nothing (a flag reads off). */
internal inline fun <reified T> silent(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as T
