package zonemap

// The module's name for the map's info bubble controller.
typealias ZoneMapController = map.ride.MapInfoBubbleController
