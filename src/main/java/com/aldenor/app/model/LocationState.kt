/*
 * Packs zone flags into one integer bitmask. create builds the mask by OR-ing the flags, and each
 * property reads one flag back.
 */
package com.aldenor.app.model

data class LocationState(val value: Int, val speedLimit: Int? = null) {

    companion object {
        const val BUSINESS_ZONE_BIT = 1 // Bit at position 1
        const val NO_PARKING_ZONE_BIT = 2 // Bit at position 2
        const val SLOW_ZONE_BIT = 4 // Bit at position 3
        const val BONUS_PARKING_ZONE_BIT = 8 // Bit at position 4
        const val MANDATORY_PARKING_ZONE_BIT = 16 // Bit at position 5

        fun create(bits: IntArray, speedLimit: Int? = null): LocationState {
            // Folding with OR from 0 merges the flags: [1, 4] gives 5, an empty array gives 0, and
            // repeated flags change nothing.
            val combinedValue = bits.fold(0) { acc, bit -> acc or bit }
            return LocationState(combinedValue, speedLimit)
        }
    }

    /**
     * True only when every bit of the mask is set. With value 5, SLOW_ZONE_BIT 4 gives 5 and 4 =
     * 4, so the check is true.
     */
    private fun isBitSet(bit: Int): Boolean = (value and bit) == bit

    val isInsideBusinessZone: Boolean
        get() = isBitSet(BUSINESS_ZONE_BIT)

    val isInNoParkingZone: Boolean
        get() = isBitSet(NO_PARKING_ZONE_BIT)

    val isInSlowZone: Boolean
        get() = isBitSet(SLOW_ZONE_BIT)

    val isInBonusParkingZone: Boolean
        get() = isBitSet(BONUS_PARKING_ZONE_BIT)

    val isInMandatoryParkingZone: Boolean
        get() = isBitSet(MANDATORY_PARKING_ZONE_BIT)
}
