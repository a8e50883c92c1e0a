package com.aldenor.shell.ui.obnezo

import java.io.Serializable

/** The parking zone notices the zone error sheet (`obnezo.ObneZoDialogFragment`) shows. */
enum class ObneZo : Serializable {
    OutOfMandatoryParkingZone,
    InNoParkingZone,
    OutOfBusinessZone,
    InNoParkingZoneWhilePaused,
    OutOfMandatoryParkingZoneWhilePaused,
    MandatoryParkingZoneCapacityReached
}
