/*
 * Defines the two user actions the convenience-fee sheet sends to its view model: confirming,
 * optionally with the fee waived, and finding parking for a vehicle type. Each class compares,
 * hashes and prints only its single property, so two instances holding the same value are equal.
 */
package app.convenience.fee

import com.aldenor.shell.model.Vehicle

sealed interface ConvenienceFeeAction {
    class Confirm(val isConvenienceFeeWaived: Boolean = false) : ConvenienceFeeAction {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Confirm) return false
            return isConvenienceFeeWaived == other.isConvenienceFeeWaived
        }

        /**
         * Maps the flag to 1 or 0, which keeps hashing consistent with equals.
         */
        override fun hashCode(): Int = if (isConvenienceFeeWaived) 1 else 0

        override fun toString(): String =
            "Confirm(isConvenienceFeeWaived=$isConvenienceFeeWaived)"
    }
    class FindParking(val vehicleType: Vehicle.Type) : ConvenienceFeeAction {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FindParking) return false
            return vehicleType == other.vehicleType
        }

        override fun hashCode(): Int = vehicleType.hashCode()

        override fun toString(): String =
            "FindParking(vehicleType=$vehicleType)"
    }
}
