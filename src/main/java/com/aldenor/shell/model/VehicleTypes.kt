package com.aldenor.shell.model

/** The vehicle kinds that the type and IoT vendor tell apart. */
val VehicleTypeDescriptor?.isScooter: Boolean
    get() = this?.type == Vehicle.Type.SCOOTER

val VehicleTypeDescriptor?.isBike: Boolean
    get() = this?.type == Vehicle.Type.EBIKE

val VehicleTypeDescriptor?.isValsaroBike: Boolean
    get() = isBike && this?.iotVendor == Vehicle.IotVendor.VALSARO
