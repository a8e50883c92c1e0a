/*
 * Models a route's state as a sealed hierarchy: not found, loading, no route, or loaded with legs,
 * summary info, markers and parking details.
 */
package com.aldenor.shell.model

sealed class TorvoZaRoute {
    data class TorvoZaRouteNotFound(val start: Location, val end: Location, val vehicleType: Vehicle.Type) : TorvoZaRoute()
    data class TorvoZaRouteLoading(val start: Location, val end: Location, val vehicleType: Vehicle.Type) : TorvoZaRoute()
    /**
     * The single case that holds no endpoints or vehicle type.
     */
    object NoTorvoZaRoute : TorvoZaRoute()

    /**
     * rangeInfo is the only property with a default, which is null.
     */
    data class TorvoZaRouteLoaded(
        val start: Location,
        val end: Location,
        val legs: List<TorvoZaRouteLeg>,
        val info: TorvoZaRouteInfo,
        val rangeInfo: TorvoZaRouteRangeInfo? = null,
        val address: String,
        val markers: List<TorvoZaMarker>,
        val parkingRestriction: ParkingRestriction,
        val vehicleType: Vehicle.Type
    ) : TorvoZaRoute()
}
