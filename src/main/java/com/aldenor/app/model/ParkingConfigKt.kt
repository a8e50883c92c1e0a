/*
 * Treats a config list as restricted when any entry is MandatoryParking.
 */
package com.aldenor.app.model

fun List<ParkingConfig>.isRestrictedCity(): Boolean =
    any { it is ParkingConfig.MandatoryParking }
