@file:JvmName("UserLocationKt")

package com.aldenor.shell.model

import android.os.Build

/**
 * Converts a `UserLocation` object to an Android `Location` object.
 *
 * @receiver The `UserLocation` object to be converted.
 * @return The converted Android `Location` object.
 */
fun UserLocation.toAndroidLocation(): android.location.Location {
    val androidLocation = android.location.Location("gps")
    androidLocation.latitude = latitude
    androidLocation.longitude = longitude
    androidLocation.altitude = altitude
    androidLocation.time = time
    // Location stores accuracy as a Float, so precision beyond Float is lost here.
    androidLocation.accuracy = accuracy.toFloat()

    // Vertical accuracy can only be set from API 26 on; on older devices it is left unset.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        androidLocation.verticalAccuracyMeters = verticalAccuracyMeters
    }

    // The mock flag can only be set from API 31 on; below that the flag is dropped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        androidLocation.isMock = isMocked
    }

    return androidLocation
}

/**
 * Converts a `UserLocation` object to a `Location` object.
 *
 * @receiver The `UserLocation` object to be converted.
 * @return The converted `Location` object.
 */
fun UserLocation.toLocation(): Location {
    // Keeps only the coordinates, so altitude, accuracy, time and the mock flag are dropped.
    return Location(
        latitude = this.latitude,
        longitude = this.longitude
    )
}
