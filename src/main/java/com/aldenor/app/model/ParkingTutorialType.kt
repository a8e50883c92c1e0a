/*
 * Plain enum of four tutorial kinds, without Moshi name annotations.
 */
package com.aldenor.app.model

enum class ParkingTutorialType {
    MANDATORY, NO_PARKING, ALL, UNKNOWN
}
