// Part of the platform stand-in server (PlatformServer): the configurations that screens load and that no
// other part of the stand-in keeps: the root zone of a location (GET /v1/zone/root), the geo rules and nearest city
// around it (GET /v1/zone/geo-rules, /v1/zone/nearest-city-config), the city's business zone (GET /zone), support's availability
// (GET /v1/customer-success/config), the shop's prepaid packages (GET /v1/shop/config), the app's registration
// configuration (GET /v1/registration/config), the rider's segment (GET /v1/cca/macro_segmentations) and the vehicles
// to rebalance (GET /v1/rider-rebalance/vehicle).
// It keeps one city ("city", as ParkingStandIn names it) that holds every location unless its area is set (cityArea: a
// location outside lies in no root zone); its one business zone is ParkingStandIn's business area (no constrained zone), and it has
// no multimodal transport, puts the rider in no segment and asks for no vehicle to be rebalanced (a vehicle asked for must be
// the fleet's, VehiclesStandIn). Its geo rules, the support line, the prepaid packages' names, the support numbers and the
// steps each country requires are what a test's own calls set (PlatformServer): none until then.
package standin.platform

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class ConfigsStandIn(private val businessArea: () -> DoubleArray, private val inFleet: (vehicleId: String) -> Boolean) {
    /** A geo rule of the city on a geometry: its spec ("no-go", "reduced-speed"...), maximum speed and value. */
    data class GeoRule(val id: String, val geometryId: String, val spec: String, val maximum: Int?, val vehicleTypes: List<String>?,
        val value: String?, val createdAt: String = Instant.now().toString())

    /** The city's area as south, west, north, east. */
    var cityArea = listOf(-90.0, -180.0, 90.0, 180.0)

    val geoRules = CopyOnWriteArrayList<GeoRule>()

    /** The support line's numbers (none: support is not staffed). */
    val supportPhones = CopyOnWriteArrayList<String>()

    /** The prepaid packages' names by country (null: the shop's default) and language (null: the country's default). */
    val packageNames = ConcurrentHashMap<Pair<String?, String?>, String>()

    /** The support number of each country ("Default" for the others). */
    val supportNumbers = ConcurrentHashMap<String, String>()

    /** The onboarding steps each country ("Default" for the others) requires. */
    val countrySteps = ConcurrentHashMap<String, List<String>>()

    /** Answers a read of one of these configurations, or null for any other request. */
    fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        if (method != "GET") return null
        val params = query.orEmpty().split('&').mapNotNull {
            it.split('=', limit = 2).takeIf { pair -> pair.size == 2 }?.let { (k, v) -> k to v }
        }.toMap()
        val located = params["lat"]?.toDoubleOrNull() != null && params["lng"]?.toDoubleOrNull() != null
        val inCity = located && inCity(params["lat"]!!.toDouble(), params["lng"]!!.toDouble())
        return when (path.trimEnd('/')) {
            "/v1/zone/root" -> if (!located) missing("lat and lng") else if (inCity)
                200 to """{"data":{"id":"$CITY"}}""" else
                404 to """{"errors":[{"status":"404","code":"ROOT_ZONE_NOT_FOUND","title":"not found","detail":"no zone here"}]}"""
            "/v1/zone/geo-rules" -> if (located) 200 to (if (inCity) geoRules else emptyList()).joinToString(",", """{"data":[""", "]}") { rule(it) }
                else missing("lat and lng")
            "/zone" -> if (located) 200 to """{"data":{"features":[${if ("business" in params["type"].orEmpty().split("%2C", ",")
                || params["type"] == null) businessZone() else ""}]}}""" else missing("lat and lng")
            "/v1/zone/nearest-city-config" -> if (located) 200 to
                """{"data":{"rootZoneId":"$CITY","isMultiModal":false}}""" else missing("lat and lng")
            "/v1/customer-success/config" -> if (located) 200 to """{"data":{"attributes":{"isAvailable":${supportPhones.isNotEmpty()},""" +
                """"isOpen":${supportPhones.isNotEmpty()},"phones":${supportPhones.joinToString(",", "[", "]") { """{"number":"$it"}""" }}}}}"""
                else missing("lat and lng")
            "/v1/shop/config" -> 200 to """{"data":{"id":"shop","attributes":{"prepaidPackagesToc":${packagesToc()}}}}"""
            "/v1/registration/config" -> 200 to """{"registration":{},"countryRequirements":""" +
                countrySteps.entries.joinToString(",", "{", "}") { (country, steps) -> "\"$country\":" + steps.joinToString(",", "[", "]") { "\"$it\"" } } +
                ""","supportNumber":${supportNumbers.entries.joinToString(",", "{", "}") { "\"${it.key}\":\"${it.value}\"" }},"countryLegalUrls":{}}"""
            "/v1/cca/macro_segmentations" -> 200 to """{"macro_segment":"UNKNOWN"}"""
            "/v1/rider-rebalance/vehicle" -> {
                val vehicleId = params["vehicleId"]
                if (vehicleId != null && !inFleet(vehicleId)) 404 to """{"errors":[{"status":"404","code":"VehicleNotFound","title":"not found","detail":"$vehicleId"}]}"""
                else if (vehicleId != null || located) 200 to
                    """{"data":{"id":"${vehicleId ?: CITY}","type":"riderRebalance","attributes":{"vehicles":[]}}}""" else missing("vehicleId or lat and lng")
            }
            else -> null
        }
    }

    private fun inCity(lat: Double, lng: Double) = lat in cityArea[0]..cityArea[2] && lng in cityArea[1]..cityArea[3]

    private fun missing(what: String) =
        400 to """{"errors":[{"status":"400","title":"ValidationError","detail":"$what missing"}]}"""

    private fun rule(r: GeoRule) = """{"id":"${r.id}","type":"geo-rule","attributes":{"geometryId":"${r.geometryId}","rootZoneId":"$CITY",""" +
        """"name":"${r.id}","spec":"${r.spec}","unit":"kmh","createdAt":"${r.createdAt}","updatedAt":"${r.createdAt}","minimum":null,""" +
        """"maximum":${r.maximum},"vehicleTypes":${r.vehicleTypes?.joinToString(",", "[", "]") { "\"$it\"" }},"value":${r.value?.let { "\"$it\"" }}}}"""

    /** The prepaid packages' names: the shop's default, and each country's names by language ("default": the country's). */
    private fun packagesToc(): String {
        val countries = packageNames.keys.mapNotNull { it.first }.distinct().map { country ->
            "\"$country\":" + packageNames.filterKeys { it.first == country }.entries
                .joinToString(",", "{", "}") { "\"${it.key.second ?: "default"}\":\"${it.value}\"" }
        }
        return (listOfNotNull(packageNames[null to null]?.let { "\"default\":\"$it\"" }) + countries).joinToString(",", "{", "}")
    }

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
