// Part of the platform stand-in server (PlatformServer): the rider's current loyalty program,
// GET /v1/loyalty-programs/current and /v1/loyalty-programs/{id}. It answers the program a test sets with setProgram
// (each checkpoint's rides needed and rides made, and the free minutes it rewards); with none set there is no program
// (404 LoyaltyProgramNotFound).
package standin.platform

class LoyaltyStandIn {
    class Checkpoint(val rides: Int, val ridesMade: Int, val rewardMinutes: Int)

    @Volatile
    private var program: List<Checkpoint>? = null

    @Volatile
    private var endDate: String = ""

    /** Sets the rider's current program, ending on endDate (ISO 8601). */
    fun setProgram(checkpoints: List<Checkpoint>, endDate: String) {
        program = checkpoints
        this.endDate = endDate
    }

    /** Answers a request for the program, or null for any other path. */
    fun answer(method: String, path: String): Pair<Int, String>? {
        if (method != "GET" || !path.startsWith(PREFIX)) return null
        val checkpoints = program
        if (checkpoints == null || (path != "${PREFIX}current" && path != "$PREFIX$ID")) {
            return 404 to """{"errors":[{"status":"404","code":"LoyaltyProgramNotFound","title":"LoyaltyProgramNotFound","detail":"$path"}]}"""
        }
        val body = checkpoints.withIndex().joinToString(",") { (i, c) ->
            val actions = (0 until c.rides).joinToString(",") { ride ->
                """{"type":"RIDE","points":1,"obtainedPoints":${if (ride < c.ridesMade) 1 else 0}}"""
            }
            """{"id":"checkpoint-${i + 1}","points":${c.rides},"obtainedPoints":${minOf(c.ridesMade, c.rides)},""" +
                """"actions":[$actions],"rewards":[{"id":"reward-${i + 1}","type":"minutes","value":${c.rewardMinutes}}]}"""
        }
        return 200 to """{"data":{"id":"$ID","endDate":"$endDate","checkpoints":[$body]}}"""
    }

    private companion object {
        const val PREFIX = "/v1/loyalty-programs/"
        const val ID = "loyalty-program-1"
    }
}
