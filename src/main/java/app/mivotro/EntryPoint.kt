/*
 * Lists entry points, each carrying the string held in entryPoint.
 */
package app.mivotro

enum class EntryPoint(
    val entryPoint: String
) {
    MapView("map_view"),
    RideListView("ride_list_view"),
    GallaRo("in_ride")
}
