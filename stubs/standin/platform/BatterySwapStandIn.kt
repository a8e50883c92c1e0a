// Part of the platform stand-in server (PlatformServer): the rider's battery swap under /v1/user-battery-swap.
// It keeps one swap at a time: POST starts it (the ride paused before the swap), /proceed moves it on
// (the vehicle ejects its battery; once the rider confirms it is out, the battery may go into a pod),
// /pod/{podId}/eject-battery has a pod eject a charged one, /audit has it eject that one again, and
// /current/state reads it: a battery that is ejecting is out by the next read, and once the second
// battery is in, the next read finds the vehicle paused after the swap (/proceed completes it). The
// rider putting a battery in is a test's own call (batteryInserted); /proceed then takes the other
// one. Errors carry the platform's error codes.
package standin.platform

class BatterySwapStandIn {
    private var state: String? = null

    /** Answers a request under /v1/user-battery-swap, or null for any other path. */
    @Synchronized
    fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        val route = path.removePrefix("/")
        if (!route.startsWith(PREFIX)) return null
        val rest = route.removePrefix(PREFIX)
        val current = state
        return when {
            method == "POST" && rest == "" -> {
                if (current != null && current !in ENDED) return 409 to error("SwapAlreadyStarted", current)
                if (!body.contains("\"vehicleId\"")) return 400 to error("ValidationError", "vehicle missing")
                state = "VEHICLE_PAUSED_PRE_SWAP"
                201 to swap()
            }
            method == "GET" && rest == "/current/state" -> {
                if (current == null) return 404 to error("SwapNotFound", "no swap")
                val read = swap()
                state = EJECTED_BY_NEXT_READ[current] ?: current
                200 to read
            }
            method == "POST" && rest == "/proceed" -> {
                val next = NEXT[current] ?: return 409 to error("SwapCannotProceed", current ?: "no swap")
                state = next
                204 to ""
            }
            method == "POST" && rest.startsWith("/pod/") && rest.endsWith("/eject-battery") -> {
                if (current != "VEHICLE_BATTERY_EJECTED") return 409 to error("PodCannotEject", current ?: "no swap")
                state = "POD_BATTERY_EJECTING"
                204 to ""
            }
            method == "POST" && rest == "/audit" -> {
                if (current != "POD_BATTERY_EJECTED") return 409 to error("PodCannotEject", current ?: "no swap")
                state = "POD_BATTERY_EJECTING"
                204 to ""
            }
            else -> null
        }
    }

    /** The rider put a battery into the pod ("POD") or the vehicle ("VEHICLE") once the pod's is out. */
    @Synchronized
    fun batteryInserted(into: String) {
        if (state == "POD_BATTERY_EJECTED") state = "${into}_CORRECT_BATTERY_INSERTED_FIRST"
    }

    private fun swap() = """{"data":{"type":"battery-swap","attributes":{"state":"$state","incentives":[]}}}"""

    private fun error(code: String, detail: String) = """{"errors":[{"status":"409","code":"$code","title":"$code","detail":"$detail"}]}"""

    private companion object {
        const val PREFIX = "v1/user-battery-swap"
        val ENDED = setOf("COMPLETED", "FAILED", "ABORTED")
        val NEXT = mapOf(
            "VEHICLE_PAUSED_PRE_SWAP" to "VEHICLE_BATTERY_EJECTING",
            "VEHICLE_BATTERY_EJECTED_CONFIRMATION" to "VEHICLE_BATTERY_EJECTED",
            "POD_CORRECT_BATTERY_INSERTED_FIRST" to "VEHICLE_CORRECT_BATTERY_INSERTED_SECOND",
            "VEHICLE_CORRECT_BATTERY_INSERTED_FIRST" to "POD_CORRECT_BATTERY_INSERTED_SECOND",
            "VEHICLE_PAUSED_POST_SWAP" to "COMPLETED"
        )
        val EJECTED_BY_NEXT_READ = mapOf(
            "VEHICLE_BATTERY_EJECTING" to "VEHICLE_BATTERY_EJECTED_CONFIRMATION",
            "POD_BATTERY_EJECTING" to "POD_BATTERY_EJECTED",
            "VEHICLE_CORRECT_BATTERY_INSERTED_SECOND" to "VEHICLE_PAUSED_POST_SWAP",
            "POD_CORRECT_BATTERY_INSERTED_SECOND" to "VEHICLE_PAUSED_POST_SWAP"
        )
    }
}
