package com.aldenor.shell.model

/**
 * Where the QR scanner was opened from; trackingValue is the "source" sent with the tracking event.
 */
enum class QrScannerOpenedSource(val trackingValue: String) {
    MAP("map"),
    GROUP_RIDE("group_ride"),
    IN_APP_NAVIGATION("in_app_navigation"),
    VEHICLE_CARD_OPENED("vehicle_card_opened"),
    VEHICLE_CARD_CLOSED("vehicle_card_closed"),
    VEHICLE_DAMAGE_REPORT("vehicle_damage_report"),
}
