/*
 * Enumerates the fixed feedback categories, from acceleration and brakes to payment and wrong
 * scooter.
 */
package com.aldenor.legacy.model

enum class FeedbackType {
    ACCELERATION, BATTERY_RANGE, BRAKES, GPS_LOCATION, PAYMENT, SPEED, WRONG_SCOOTER
}
