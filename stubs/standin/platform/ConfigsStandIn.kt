// Part of the platform stand-in server (PlatformServer): the configurations that screens load and that no
// other part of the stand-in keeps: the root zone of a location (GET /v1/zone/root), the geo rules and nearest city
// around it (GET /v1/zone/geo-rules, /v1/zone/nearest-city-config), the city's business zone (GET /zone), support's availability
// (GET /v1/customer-success/config), the shop's prepaid packages (GET /v1/shop/config), the rider's segment
// (GET /v1/cca/macro_segmentations) and the vehicles to rebalance (GET /v1/rider-rebalance/vehicle).
// It keeps one city ("city", as ParkingStandIn names it) that holds every location unless its area is set (cityArea: a
// location outside lies in no root zone); its one business zone is ParkingStandIn's business area (no constrained zone), and it has no geo rules and no
// multimodal transport, staffs no support line, sells no prepaid packages, puts the rider in no segment and asks for no vehicle to be rebalanced.
// A document written at the same path (PlatformServer) is answered instead.
package standin.platform

internal class ConfigsStandIn(private val businessArea: () -> DoubleArray) {
    /** The city's area as south, west, north, east. */
    var cityArea = listOf(-90.0, -180.0, 90.0, 180.0)

    /** Answers a read of one of these configurations, or null for any other request. */
    fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        if (method != "GET") return null
        val params = query.orEmpty().split('&').mapNotNull {
            it.split('=', limit = 2).takeIf { pair -> pair.size == 2 }?.let { (k, v) -> k to v }
        }.toMap()
        val located = params["lat"]?.toDoubleOrNull() != null && params["lng"]?.toDoubleOrNull() != null
        return when (path.trimEnd('/')) {
            "/v1/zone/root" -> if (!located) missing("lat and lng") else if (inCity(params["lat"]!!.toDouble(), params["lng"]!!.toDouble()))
                200 to """{"data":{"id":"$CITY"}}""" else
                404 to """{"errors":[{"status":"404","code":"ROOT_ZONE_NOT_FOUND","title":"not found","detail":"no zone here"}]}"""
            "/v1/zone/geo-rules" -> if (located) 200 to """{"data":[]}""" else missing("lat and lng")
            "/zone" -> if (located) 200 to """{"data":{"features":[${if ("business" in params["type"].orEmpty().split("%2C", ",")
                || params["type"] == null) businessZone() else ""}]}}""" else missing("lat and lng")
            "/v1/zone/nearest-city-config" -> if (located) 200 to
                """{"data":{"rootZoneId":"$CITY","isMultiModal":false}}""" else missing("lat and lng")
            "/v1/customer-success/config" -> if (located) 200 to
                """{"data":{"attributes":{"isAvailable":false,"isOpen":false,"phones":[]}}}""" else missing("lat and lng")
            "/v1/shop/config" -> 200 to """{"data":{"id":"shop","attributes":{"prepaidPackagesToc":{}}}}"""
            "/v1/cca/macro_segmentations" -> 200 to """{"macro_segment":"UNKNOWN"}"""
            "/v1/rider-rebalance/vehicle" -> if (located || params["vehicleId"] != null) 200 to
                """{"data":{"id":"$CITY","type":"riderRebalance","attributes":{"vehicles":[]}}}""" else missing("vehicleId or lat and lng")
            else -> null
        }
    }

    private fun inCity(lat: Double, lng: Double) = lat in cityArea[0]..cityArea[2] && lng in cityArea[1]..cityArea[3]

    private fun missing(what: String) =
        400 to """{"errors":[{"status":"400","title":"ValidationError","detail":"$what missing"}]}"""

    /** The business area as a GeoJSON polygon (longitude, latitude corners). */
    private fun businessZone(): String {
        val (s, w, n, e) = businessArea().toList()
        return """{"geometry":{"type":"Polygon","coordinates":[[[$w,$s],[$e,$s],[$e,$n],[$w,$n],[$w,$s]]]},""" +
            """"properties":{"id":"$CITY-business","name":"City","zoneType":"business","isIncentivised":false,""" +
            """"parentId":"$CITY","parkingMode":null,"maxSpeed":null,"zoneConstraints":[]}}"""
    }

    private companion object {
        const val CITY = "city"
    }
}
