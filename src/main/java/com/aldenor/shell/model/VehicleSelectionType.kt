/*
 * Serializable selection kinds; each singleton's readResolve returns the existing object, so
 * deserialized values stay identical to Manual, Location or QR.
 */
package com.aldenor.shell.model

import java.io.Serializable

sealed class VehicleSelectionType : Serializable {
    object Manual : VehicleSelectionType() {
        private fun readResolve(): Any = Manual
    }
    object Location : VehicleSelectionType() {
        private fun readResolve(): Any = Location
    }
    object QR : VehicleSelectionType() {
        private fun readResolve(): Any = QR
    }
    class External(val provider: String) : VehicleSelectionType()
}
