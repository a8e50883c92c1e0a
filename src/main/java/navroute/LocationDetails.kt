package navroute

import com.aldenor.shell.model.Location

/** One address found: its two lines and its place. */
data class LocationDetails(val primaryText: CharSequence, val secondaryText: CharSequence, val destination: Location)
