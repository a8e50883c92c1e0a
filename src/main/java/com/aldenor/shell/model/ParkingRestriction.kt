/*
 * A closed set of singleton parking restrictions. Only MandatoryParking makes isMandatoryParking
 * return true, and every other case returns false.
 */
package com.aldenor.shell.model

sealed class ParkingRestriction {
    object NoRestriction : ParkingRestriction()

    object MandatoryParking : ParkingRestriction()

    object Unknown : ParkingRestriction()

    object NoParking : ParkingRestriction()

    object OutsideBusinessZone : ParkingRestriction()

    fun isMandatoryParking(): Boolean = this is MandatoryParking
}
