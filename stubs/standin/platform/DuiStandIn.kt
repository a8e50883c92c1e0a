// Part of the platform stand-in server (PlatformServer): the DUI prevention game's configuration,
// GET /v1/dui/game-config/{rootZoneId}. It answers each root zone's tasks (a time in seconds and an angle in
// degrees each) from those a test sets with setTasks; a zone with none set has no tasks.
package standin.platform

import java.util.concurrent.ConcurrentHashMap

class DuiStandIn {
    private val tasksByZone = ConcurrentHashMap<String, List<Pair<Int, Int>>>()

    /** Sets the tasks (time in seconds to angle in degrees) that the game in rootZoneId is given. */
    fun setTasks(rootZoneId: String, tasks: List<Pair<Int, Int>>) {
        tasksByZone[rootZoneId] = tasks
    }

    /** Answers a request for the game configuration, or null for any other path. */
    fun answer(method: String, path: String): Pair<Int, String>? {
        if (method != "GET" || !path.startsWith(PREFIX)) return null
        val zone = path.removePrefix(PREFIX)
        val tasks = tasksByZone[zone].orEmpty()
        return 200 to tasks.joinToString(",", """{"data":{"tasks":[""", "]}}") { (time, angle) -> """{"time":$time,"angle":$angle}""" }
    }

    private companion object {
        const val PREFIX = "/v1/dui/game-config/"
    }
}
