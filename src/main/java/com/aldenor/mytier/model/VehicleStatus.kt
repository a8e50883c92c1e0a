/*
 * Parses a vehicle's comma-separated status report into lock state, battery percentage, estimated
 * range and headlamp flag. It recognises two report formats by prefix and comma count: one has
 * seven commas and the other has twenty-three, and both must contain the terminator. Call isValid
 * before toVehicleStatus, because parsing indexes fields directly and calls toInt without
 * guarding.
 */
package com.aldenor.mytier.model

data class VehicleStatus(
    val unlocked: Boolean = false,
    val batteryPercentage: String = "0",
    val range: String = "0",
    var isHeadLampTurnedOn: Boolean = false
) {
    companion object {
        private const val STATUS_POSTFIX = "$"
        private const val HIGH_BATTERY_MULTIPLIER = 350
        private const val LOW_BATTERY_MULTIPLIER = 300
        private const val STATUS_PREFIX_MYTIER_10 = "+ACK:BKINF,"
        private const val STATUS_PREFIX_MYTIER_20 = "+RESP:BKINF,"

        private fun isMytier10Report(rawData: String) = rawData.count(',') == 7

        // The rangeInKm deducted here is only a rough estimation which only depends on the battery
        // percentage.
        private fun calculateRangeInKm(batteryPercentage: Int): String {
            val multiplier = if (batteryPercentage >= 50) {
                HIGH_BATTERY_MULTIPLIER
            } else {
                LOW_BATTERY_MULTIPLIER
            }
            // Integer division truncates the result: 80 percent gives 80*350/1000 = 28, and 40
            // percent gives 40*300/1000 = 12.
            return (batteryPercentage * multiplier / 1000).toString()
        }

        fun isValid(msg: String): Boolean =
            ((msg.count(',') == 7 && msg.startsWith(STATUS_PREFIX_MYTIER_10)) ||
                    (msg.count(',') == 23 && msg.startsWith(STATUS_PREFIX_MYTIER_20))) &&
                    msg.contains(STATUS_POSTFIX)

        fun toVehicleStatus(rawData: String): VehicleStatus {
            // Both prefixes and every terminator character are removed before splitting, so field
            // 0 is the first value after the prefix.
            val dataBeforeParse = rawData.replace(STATUS_PREFIX_MYTIER_10, "")
                .replace(STATUS_PREFIX_MYTIER_20, "")
                .replace(STATUS_POSTFIX, "")
            val statusParams = dataBeforeParse.split(",")
            // The format is chosen by comma count alone. The other branch reads field 12 as a
            // tenth-scale value, so 875 gives battery 87 and range 26, and the headlamp flag stays
            // false.
            return if (isMytier10Report(rawData)) {
                // Field 0 equal to 0 means unlocked, field 5 is the battery percentage, and field
                // 6 equal to 1 means the headlamp is on.
                VehicleStatus(
                    statusParams[0].toInt() == 0,
                    statusParams[5],
                    calculateRangeInKm(statusParams[5].toInt()),
                    statusParams[6].toInt() == 1
                )
            } else {
                // Mytier 2.0
                VehicleStatus(
                    statusParams[1].toInt() == 0,
                    (statusParams[12].toInt() * 0.1).toInt().toString(), // battery percentage
                    (statusParams[12].toInt() * 3 * 0.01).toInt().toString() // mileage
                )
            }
        }
    }

}

// Number of occurrences of the given character in this string.
private fun String.count(of: Char): Int {
    var count = 0
    for (index in 0 until length) {
        if (this[index] == of) {
            count++
        }
    }
    return count
}
