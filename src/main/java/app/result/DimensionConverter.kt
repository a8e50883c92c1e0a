package app.result

/**
 * Converts the map's dimensions for the parking spot selection (bound by the app.di10 definition
 * under the name ParkingSpotService); the selection calls none of it yet.
 */
interface DimensionConverter
