/*
 * The four outcomes a parking recognition decision can take.
 */
package com.aldenor.shell.model

enum class ParkingRecognitionDecision {
    GOOD_PARKING,
    INSUFFICIENT_PARKING_INFORMATION,
    IMPROVABLE_PARKING,
    NOT_AVAILABLE
}
