package com.aldenor.renvaro.ui

/** What the rider does on the rider rebalancing screen. */
sealed interface RenvaRoViewEvent {
    data object ShowEmpty : RenvaRoViewEvent
    data object NavigateToProfile : RenvaRoViewEvent
    data object Retry : RenvaRoViewEvent
    data object ClearNavigation : RenvaRoViewEvent
    data object Reset : RenvaRoViewEvent
    data object Reload : RenvaRoViewEvent
}

/** Why the city config could not be loaded. */
sealed interface RenvaRoErrorEvent {
    data object Generic : RenvaRoErrorEvent
    data object Network : RenvaRoErrorEvent
}

/** A one-off event of the screen. */
sealed interface RenvaRoEvent {
    data object Empty : RenvaRoEvent
}

/** The bonus pages the zone's rebalancing features give. */
sealed interface RenvaRoFeatures {
    data class PickupOnly(val rideInfo: banner.RideInfo) : RenvaRoFeatures
    data class DropOffOnly(val dropOffInfo: banner.DropOffInfo) : RenvaRoFeatures
    data class Both(val rideInfo: banner.RideInfo, val dropOffInfo: banner.DropOffInfo) : RenvaRoFeatures
}
