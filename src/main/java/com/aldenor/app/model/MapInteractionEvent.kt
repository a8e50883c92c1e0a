/*
 * Closed set of map interaction events; each is a data-free singleton, so a when over them can be
 * exhaustive.
 */
package com.aldenor.app.model

sealed class MapInteractionEvent {
    object UserPanOnMap : MapInteractionEvent()
    object OpenAppFromDeeplink : MapInteractionEvent()
    object SelectedVehicle : MapInteractionEvent()
    object OnMapReady : MapInteractionEvent()
    object RouteDestinationSelectionStarted : MapInteractionEvent()
}
