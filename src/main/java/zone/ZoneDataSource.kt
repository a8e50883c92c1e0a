/*
 * Exposes the selected zone and the list of zones, each as a one-shot Single.
 */
package zone

import com.aldenor.shell.model.Zone
import io.reactivex.Single

interface ZoneDataSource {
    fun observeZoneSelection(): Single<ZoneSelection.ZoneSelected>
    fun observeZones(): Single<List<Zone>>
}
