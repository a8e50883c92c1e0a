/*
 * Fixed set of categories that a piece of feedback can be filed under.
 */
package com.aldenor.app.model

enum class FeedbackType {
    ACCELERATION,
    BATTERY_RANGE,
    BRAKES,
    GPS_LOCATION,
    PAYMENT,
    SPEED,
    WRONG_SCOOTER
}
