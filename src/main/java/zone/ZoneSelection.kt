/*
 * Models the selection as primary, secondary or none. ZoneSelected narrows zone to non-null, while
 * NoZoneSelection leaves it null.
 */
package zone

import com.aldenor.shell.model.Zone

sealed class ZoneSelection(open val zone: Zone? = null) {
    sealed class ZoneSelected(override val zone: Zone) : ZoneSelection(zone) {
        class ZoneSelectedPrimary(zone: Zone) : ZoneSelected(zone)
        class ZoneSelectedSecondary(zone: Zone) : ZoneSelected(zone)
    }

    object NoZoneSelection : ZoneSelection()
}
