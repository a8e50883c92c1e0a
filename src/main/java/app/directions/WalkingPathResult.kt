package app.directions

import com.aldenor.shell.model.Location

/** A walking path, as the points it passes. */
class WalkingPathResult(private val path: List<Location>) {
    fun locations(): List<Location> = path
}
