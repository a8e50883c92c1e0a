package com.aldenor.shell.ui.obnezo

/** The parking zone notices the zone error sheet (`obnezo.ObneZoDialogFragment`) shows: the route tag's violations. */
typealias ObneZo = parking2.ParkingZoneViolation
