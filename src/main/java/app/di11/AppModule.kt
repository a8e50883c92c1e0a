package app.di11

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import alerts.CompositeAlertSender
import androidx.core.app.NotificationManagerCompat
import com.aldenor.legacy.ui.map.MapActivity
import deeplink.DeepLinkRepository
import app.ride.notification.ActivityProvider
import notification.NotificationChannelRegistry
import notification.NotificationDispatcher
import push.notifications.RadarExpiredNotifier
import push.notifications.RadarVehicleFoundNotifier
import push.notifications.RideZoneWarningNotifier
import push.notifications.RiderRidesCompletedNotifier
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.ride7.ConfigStore
import app.ride7.RadarUseCase
import app.resources2.ResourceProvider

/**
 * Every binding here except Vibrator and AudioManager is a factory, so each get() builds a new
 * instance along with its own fresh dependencies.
 */
val appModule = module {

    // get() resolves the Context registered with androidContext(), so Koin has to be started with
    // an Android context before this binding is requested.
    factory<NotificationManagerCompat> { NotificationManagerCompat.from(get()) }

    factory<NotificationChannelRegistry> {
        NotificationChannelRegistry(
            resourceProvider = get<ResourceProvider>(),
            notificationManager = get()
        )
    }

    factory<NotificationDispatcher> {
        NotificationDispatcher(
            context = get(),
            channelRegistry = get(),
        )
    }

    factory<RideZoneWarningNotifier> {
        RideZoneWarningNotifier(
            context = get(),
            resourceProvider = get(),
            notificationDispatcher = get(),
        )
    }

    factory<RiderRidesCompletedNotifier> {
        RiderRidesCompletedNotifier(
            context = get(),
            resourceProvider = get(),
            notificationDispatcher = get(),
        )
    }

    factory<RadarVehicleFoundNotifier> {
        RadarVehicleFoundNotifier(
            context = get(),
            resourceProvider = get(),
            notificationDispatcher = get(),
            deepLinkRepository = get<DeepLinkRepository>(),
            configStore = get<ConfigStore>(),
            radarUseCase = get<RadarUseCase>(),
        )
    }

    factory<RadarExpiredNotifier> {
        // The untyped get() calls take their types from the constructor parameters and resolve to
        // the same ConfigStore and RadarUseCase bindings named explicitly above.
        RadarExpiredNotifier(
            context = get(),
            resourceProvider = get(),
            notificationDispatcher = get(),
            radarUseCase = get(),
            configStore = get(),
        )
    }

    // Each notifier is resolved by its concrete type
    factory<CompositeAlertSender> {
        CompositeAlertSender(
            rideZoneWarningNotifier = get<RideZoneWarningNotifier>(),
            riderRidesCompletedNotifier = get<RiderRidesCompletedNotifier>(),
            radarVehicleFoundNotifier = get<RadarVehicleFoundNotifier>(),
            radarExpiredNotifier = get<RadarExpiredNotifier>(),
        )
    }

    // These are singletons, so getSystemService runs once per Koin start and every caller shares
    // the same instance.
    single<Vibrator> { androidContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    single<AudioManager> { androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    // Every request builds a new anonymous provider, and activityClass is always MapActivity.
    factory<ActivityProvider> {
        object : ActivityProvider {
            override val activityClass: Class<MapActivity> = MapActivity::class.java
        }
    }
}
