package com.aldenor.shell.model

import java.io.Serializable

/**
 * Serializable, so a selection can be passed in a Bundle or Intent.
 */
sealed class VehicleSelectionType : Serializable {
    object Manual : VehicleSelectionType()
    object Location : VehicleSelectionType()
    object QR : VehicleSelectionType()
    /**
     * Only External carries data, the provider name.
     */
    class External(val provider: String) : VehicleSelectionType()
}
