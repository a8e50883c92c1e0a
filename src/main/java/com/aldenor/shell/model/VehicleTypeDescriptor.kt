/*
 * Exposes a vehicle's type and IoT vendor; VehicleStaticData implements this interface.
 */
package com.aldenor.shell.model

interface VehicleTypeDescriptor {
    val type: Vehicle.Type
    val iotVendor: Vehicle.IotVendor
}
