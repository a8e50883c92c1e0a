// Part of the platform stand-in server (PlatformServer): a zone's configuration, GET /v1/zone/{id}/config.
// Like the pricing it answers every zone, carrying the id asked for: the zone is priced in the currency of
// the stand-in's one tariff (PricingStandIn) and has the types of the fleet's vehicles in it (VehiclesStandIn);
// the stand-in schedules no shutdown or wakeup and offers no incentives. With no zone (an empty id) the
// answer is 404 ROOT_ZONE_NOT_FOUND.
package standin.platform

internal class ZonesStandIn(private val currency: String, private val vehicleTypes: (String) -> List<String>) {

    /** Answers a request for a zone's configuration, or null for any other path. */
    fun answer(method: String, path: String): Pair<Int, String>? {
        val zoneId = CONFIG.matchEntire(path)?.groupValues?.get(1) ?: return null
        if (method != "GET") return 405 to error("405", "MethodNotAllowed", "$method not allowed")
        if (zoneId.isEmpty()) return 404 to error("404", "ROOT_ZONE_NOT_FOUND", path)
        val types = vehicleTypes(zoneId).joinToString(",") { """{"type":"$it","tempShutDown":false}""" }
        return 200 to """{"data":{"id":"$zoneId","attributes":{"shutdownEnabled":false,"shutdownTime":null,""" +
            """"wakeupStartTime":null,"wakeupEnabled":false,"vehicleTypes":[$types],"pricing":{"currency":"$currency"},""" +
            """"dalvaLia":{"incentives":[],"isDalvaLiaEnabled":false}}}}"""
    }

    private fun error(status: String, code: String, detail: String) =
        """{"errors":[{"status":"$status","code":"$code","title":"$code","detail":"$detail"}]}"""

    private companion object {
        val CONFIG = Regex("/v1/zone/([^/]*)/config")
    }
}
