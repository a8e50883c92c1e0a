package app.britetec.di

import app.core.automaticIntegration
import app.endride.EndElvoZo
import app.ride.notification.NotificationIntentHandler
import app.ride.notification.BriteTecTracker
import app.ride.notification.createBriteTecEvent
import com.aldenor.britetec.BriteTecPluginImpl
import org.koin.dsl.module

val briteTecModule = module {
    // Each resolution builds a new plugin with its own tracker; EndElvoZo is resolved then, and
    // only its startFlow is bound.
    factory<NotificationIntentHandler> {
        BriteTecPluginImpl(
            featureFlagUseCase = get(),
            rideService = get(),
            briteTecTracker = BriteTecTracker(),
            endElvoZoStarter = get<EndElvoZo>()::startFlow,
        )
    }

    automaticIntegration(setOf(createBriteTecEvent()))
}
