/*
 * Turns each selected vehicle type into a display or hide event for the legacy bonus parking info
 * bubble. A type pushed into Input.vehicleType triggers a fetch of the parking configs, and the
 * resulting event goes out through a private relay that Output exposes only as an Observable.
 */
package com.aldenor.app.ui.map

import com.aldenor.app.model.InfoBubble
import com.aldenor.app.model.Vehicle
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.InfoBubbleNotificationEvent
import com.aldenor.shell.model.ParkingConfig
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * The bonus parking bubble: displayed when the city's parking offers a bonus parking spot for the
 * selected vehicle's type, hidden otherwise.
 */
class BonusParkingNotificationViewModel(private val parkingContract: ParkingContract) : BaseViewModel() {

    private val notifications = PublishRelay.create<InfoBubbleNotificationEvent>()

    val input = Input()

    val output = Output()

    inner class Input {
        // Each accepted type starts a new subscription that is disposed on pause. The match
        // compares capacity key names with the type's name, so an empty config list yields a hide
        // event.
        val vehicleType: Consumer<Vehicle.Type> = Consumer { type ->
            disposeOnPause(
                parkingContract.parkingConfigs()
                    .subscribe({ configs ->
                        val hasBonusParking = configs.any { config ->
                            config is ParkingConfig.BonusParkingConfig &&
                                config.attributes.capacities.keys.any { it.name == type.name }
                        }
                        // A hide event is also sent, so a bubble shown for the previous type goes
                        // away.
                        notifications.accept(
                            if (hasBonusParking) InfoBubbleNotificationEvent.display(InfoBubble.LegacyBonusParking)
                            else InfoBubbleNotificationEvent.hide(InfoBubble.LegacyBonusParking)
                        )
                    }, ErrorConsumer)
            )
        }
    }

    inner class Output {
        val notifications: Observable<InfoBubbleNotificationEvent> = this@BonusParkingNotificationViewModel.notifications
    }
}
