/*
 * Tells DiffUtil how to compare NearbyItem lists: two items are the same entry when their place
 * coordinates match, and unchanged when title, subtitle and detail also match.
 */
package app.map.nearby

import androidx.recyclerview.widget.DiffUtil
import app.places.NearbyItem
import com.aldenor.shell.model.Location

class LocationItemCallback : DiffUtil.ItemCallback<NearbyItem>() {
    override fun areItemsTheSame(oldItem: NearbyItem, newItem: NearbyItem) =
            isSameLocation(oldItem.place.location, newItem.place.location)

    override fun areContentsTheSame(oldItem: NearbyItem, newItem: NearbyItem): Boolean {
        return isSameLocation(oldItem.place.location, newItem.place.location) &&
                oldItem.title == newItem.title &&
                oldItem.subtitle == newItem.subtitle &&
                oldItem.detail == newItem.detail
    }

    fun isSameLocation(locationA: Location, locationB: Location): Boolean {
        // Uses exact double equality, so coordinates that differ by any rounding count as
        // different places.
        return locationA.latitude == locationB.latitude && locationA.longitude == locationB.longitude
    }
}
