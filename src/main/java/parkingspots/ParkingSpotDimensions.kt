package parkingspots

import app.result.DimensionConverter

/**
 * The parking spot selection's map dimensions (app.result.DimensionConverter); the selection calls
 * none of it yet, so it holds nothing.
 */
class ParkingSpotDimensions : DimensionConverter
