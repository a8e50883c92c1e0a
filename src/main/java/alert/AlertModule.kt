/*
 * Declares Koin factories for four push notifiers and for the sender that gathers them, so every
 * lookup builds fresh instances. The sender is registered under its own type and under
 * MessageRouter, and resolving it resolves all four notifiers in turn. The radar notifiers also
 * draw on the config store this module supplies.
 */
package alert

import alerts.CompositeAlertSender
import app.radar.ConfigStore
import com.aldenor.app.service.MessageRouter
import deeplink.DeepLinkRepository
import org.koin.dsl.bind
import org.koin.dsl.module
import push.notifications.RadarExpiredNotifier
import push.notifications.RadarVehicleFoundNotifier
import push.notifications.RideZoneWarningNotifier
import push.notifications.RiderRidesCompletedNotifier
import usecase.RadarUseCase

/**
 * The alert feature's bindings, loaded by KoinStarter: the app's push notifiers and the
 * CompositeAlertSender that FcmMessagingService routes pushes to (app.di11.AppModule's lines).
 */
val alertModule = module {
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

    // The explicit type arguments pin which bindings fill the radar dependencies; the expired
    // notifier below leaves them to inference.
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
        // Named arguments keep each notifier in its slot, since all four constructor parameters
        // share the PushHandler type.
        CompositeAlertSender(
            rideZoneWarningNotifier = get<RideZoneWarningNotifier>(),
            riderRidesCompletedNotifier = get<RiderRidesCompletedNotifier>(),
            radarVehicleFoundNotifier = get<RadarVehicleFoundNotifier>(),
            radarExpiredNotifier = get<RadarExpiredNotifier>(),
        )
    } bind MessageRouter::class

    // A factory, so each notifier that asks gets its own ConfigStore rather than a shared one.
    factory { ConfigStore() }
}
