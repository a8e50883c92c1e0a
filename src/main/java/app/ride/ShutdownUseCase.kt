/*
 * Turns the selected zone's config into shutdown state and decides which "we are back" UI to show.
 * getShutdownStateStream derives a manual shutdown from the user's selected vehicle types, and a
 * scheduled shutdown from the zone's times and the current time. getWeAreBackUiStream combines
 * that with the registration stage. It picks either the notification-subscription UI, a "back
 * soon" countdown, or nothing. The subscription status is fetched only when its feature flag is
 * on, and failures turn into an unavailable state instead of errors. The class also sends the
 * system locales for the selected root zone and subscribes to the back-to-operational
 * notification.
 */
package app.ride

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import app.common.ScheduledShutdownUtil
import app.common.ScheduledShutdownUtil.ShutdownInfo
import app.featureflags2.WeAreBackNotificationFeature
import app.option.Some
import app.pricing.parse.getLocaleList
import app.filter.VehicleTypeFilterRepository
import com.aldenor.legacy.datasource.CommunicationApiDataSource
import com.aldenor.legacy.model.NotificationCode
import customer.CustomerUseCase
import featureflags.FeatureFlagUseCase
import time.TimeDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import java.util.Locale
import org.joda.time.Duration
import logging.Logger
import zone.ZoneConfig
import zone.ZoneConfigResult
import zone.ZoneRepository

class ShutdownUseCase(
    private val zoneConfigProvider: ZoneRepository,
    private val customerUseCase: CustomerUseCase,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val communicationApiDataSource: CommunicationApiDataSource,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val timeDataSource: TimeDataSource,
    private val scheduledShutdownUtil: ScheduledShutdownUtil
) {

    data class ShutdownState(val manualShutDown: Boolean, val scheduledShutDown: ShutdownInfo) {
        override fun toString(): String {
            return "Shutdown(manualShutDown=$manualShutDown, scheduledShutDown=$scheduledShutDown)"
        }
    }

    sealed class WeAreBackUiState {
        /**
         * The subscription status is unavailable.
         */
        object HiddenState : WeAreBackUiState()

        /**
         * The subscription status has been fetched successfully.
         */
        data class SubscriptionEnabled(val weAreBackSubscribed: Boolean) : WeAreBackUiState() {
            override fun toString(): String {
                return "WeAreBackSubscriptionEnabled(weAreBackSubscribed=$weAreBackSubscribed)"
            }
        }

        /**
         * A shutdown is scheduled.
         */
        data class WeAreBackSoon(val duration: Duration, val wakeupStartTime: String) : WeAreBackUiState()

        object NothingToShow : WeAreBackUiState()
    }

    sealed class WeAreBackSubscriptionState {
        /**
         * We did hit the endpoint and we are either subscribed or not.
         */
        data class SubscriptionAvailable(val isSubscribed: Boolean) : WeAreBackSubscriptionState()

        /**
         * We couldn't fetch the subscription status properly, or the
         * feature is disabled.
         */
        object SubscriptionUnavailable : WeAreBackSubscriptionState()
    }

    fun getShutdownStateStream(): Single<ShutdownState> {
        return zoneConfigProvider.observeZoneState()
            .map { configResult ->
                val selectedCategories = vehicleFilterUseCase.getSelectedVehicleTypes()
                when (configResult) {
                    is ZoneConfigResult.ZoneConfigSuccess -> {
                        val config = configResult.zoneConfig
                        val scheduledShutdown = getScheduledShutdownInfo(config)
                        // Example: the user selects types A and B, and the zone has A
                        // (temporaryShutdown true) and C; the filter keeps only A, so the result
                        // is true. If none of the selected types appear in the zone, the list is
                        // empty and the result is false.
                        val temporaryShutdown = config.availableVehicleTypes
                            .filter { selectedCategories.contains(it.vehicleType) }
                            .let { categories -> categories.isNotEmpty() && categories.all { it.temporaryShutdown } }
                        ShutdownState(temporaryShutdown, scheduledShutdown)
                    }
                    // While the config is loading, no manual shutdown is reported and ShutdownInfo
                    // holds its default values.
                    ZoneConfigResult.ZoneConfigLoading -> {
                        ShutdownState(false, ShutdownInfo())
                    }
                }
            }
    }

    /**
     * A failed or disabled status lookup becomes HiddenState, and a fetched status is passed
     * through as SubscriptionEnabled.
     */
    private fun getWeAreBackStateStream(): Single<WeAreBackUiState> {
        return getSubscriptionStateStream().map { weAreBackSubscriptionState ->
            when (weAreBackSubscriptionState) {
                WeAreBackSubscriptionState.SubscriptionUnavailable ->
                    WeAreBackUiState.HiddenState
                is WeAreBackSubscriptionState.SubscriptionAvailable ->
                    WeAreBackUiState.SubscriptionEnabled(weAreBackSubscriptionState.isSubscribed)
            }
        }
    }

    fun getWeAreBackUiStream(): Single<WeAreBackUiState> {
        // Both Singles must succeed before a choice is made, and an error in either fails the
        // whole stream.
        return Singles.zip(
            customerUseCase.observeRegistrationStage(),
            getShutdownStateStream()
        ).flatMap { (registrationStage, shutdownUsedState) ->
            when {
                // Cases are checked in order, so a manual shutdown wins: with both manual and
                // scheduled shutdown on, the subscription UI is shown, not WeAreBackSoon.
                registrationStage.isPaymentMethodMissing() && shutdownUsedState.manualShutDown ->
                    getWeAreBackStateStream()
                registrationStage.isPaymentMethodMissing() && shutdownUsedState.scheduledShutDown.enabled ->
                    Single.just(
                        WeAreBackUiState.WeAreBackSoon(
                            shutdownUsedState.scheduledShutDown.duration,
                            shutdownUsedState.scheduledShutDown.wakeupStartTime
                        )
                    )
                else -> Single.just(WeAreBackUiState.NothingToShow)
            }
        }
    }

    /**
     * The check holds for both the PaymentMethodMissing and HasPaymentMethod stages; any other
     * stage gives NothingToShow.
     */
    private fun CustomerUseCase.RegistrationStage.isPaymentMethodMissing() =
        this == CustomerUseCase.RegistrationStage.PaymentMethodMissing ||
            this == CustomerUseCase.RegistrationStage.HasPaymentMethod

    /**
     * The current time is taken on each call, so duration and wakeup info reflect the moment the
     * config was mapped.
     */
    private fun getScheduledShutdownInfo(config: ZoneConfig): ShutdownInfo {
        return scheduledShutdownUtil.getShutdownInfo(
            shutdownEnabled = config.shutdownEnabled,
            shutdownTimeStr = config.shutdownTime,
            wakeupEnabled = config.wakeupEnabled,
            wakeupTimeStr = config.wakeupStartTime,
            now = timeDataSource.now(),
        )
    }

    private fun getSubscriptionStateStream(): Single<WeAreBackSubscriptionState> {
        // The flag is checked when the stream is built, not when it is subscribed.
        return if (featureFlagUseCase.isEnabled(WeAreBackNotificationFeature)) {
            // Errors are logged and then replaced with SubscriptionUnavailable, so this Single
            // does not fail because of the endpoint.
            communicationApiDataSource.getSubscriptionStatus(NotificationCode.CITY_IS_BACK_TO_OPERATIONAL)
                .map { WeAreBackSubscriptionState.SubscriptionAvailable(it) }
                .doOnError { e -> Logger.d(e) }
                .onErrorReturnItem(WeAreBackSubscriptionState.SubscriptionUnavailable)
        } else {
            Single.just(WeAreBackSubscriptionState.SubscriptionUnavailable)
        }
    }

    /**
     * Fetch the current locales of the user from the system configuration and
     * send them for the selected root zone.
     */
    fun fetchZoneLocalesCompletable(): Completable {
        return zoneConfigProvider.observeSelectedZone().flatMapCompletable { rootZoneId ->
            when (rootZoneId) {
                is Some -> {
                    // Resources.getSystem() gives the device-wide configuration, not the app's own
                    // resources, so the locales are the system's.
                    val config = Resources.getSystem().configuration
                    val localeList =
                        ConfigurationCompat.getLocales(config)

                    val locale: List<Locale> =
                        localeList.getLocaleList()
                    communicationApiDataSource.updateZoneLocales(rootZoneId.value, locale)
                }
                else ->
                    Completable.error(IllegalStateException("Root zone ID is unavailable"))
            }
        }
    }

    /**
     * This uses the same notification code whose status getSubscriptionStateStream queries.
     */
    fun subscribeToWeAreBack(): Completable {
        return communicationApiDataSource.subscribe(NotificationCode.CITY_IS_BACK_TO_OPERATIONAL)
    }
}
