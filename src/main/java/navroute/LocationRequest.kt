package navroute

import com.aldenor.shell.model.Location

/** Where address searches look: around a place, within a radius in metres. */
data class LocationRequest(val location: Location, val radius: Double)
