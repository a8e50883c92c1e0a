package zone

import com.aldenor.shell.model.Zone
import io.reactivex.b0

interface ZoneDataSource {
    /**
     * Emits only actual selections, so the no-zone case never reaches subscribers.
     */
    fun observeZoneSelection(): b0<ZoneSelection.ZoneSelected>
    fun observeZones(): b0<List<Zone>>
}
