/*
 * Copies a Vehicle's fixed attributes into a new, parcelable VehicleStaticData snapshot.
 */
package com.aldenor.shell.model

val Vehicle.staticData
    get() = VehicleStaticData(
        id = id,
        code = code,
        type = type,
        iotVendor = iotVendor,
        hasHelmetBox = hasHelmetBox
    )
