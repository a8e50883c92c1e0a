/*
 * Function object that builds a Location from a UserLocation's latitude and longitude, so it can
 * be passed to map.
 */
package voucher

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation

object UserLocationMapper : (UserLocation) -> Location {

    override fun invoke(from: UserLocation): Location {
        return Location(from.latitude, from.longitude)
    }
}
