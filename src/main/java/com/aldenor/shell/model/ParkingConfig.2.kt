package com.aldenor.shell.model

/**
 * An empty list counts as free-floating, since it holds no mandatory entry.
 */
fun List<ParkingConfig>.isFreeFloatingCity(): Boolean = !this.isRestrictedCity()

/**
 * One mandatory entry is enough to make the whole city restricted.
 */
fun List<ParkingConfig>.isRestrictedCity(): Boolean = this.any { it is ParkingConfig.MandatoryParkingConfig }
