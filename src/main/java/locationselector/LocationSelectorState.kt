/*
 * Screen state that is replaced through copy. A null field means no selection or no pending
 * navigation.
 */
package locationselector

import com.aldenor.radar.ui.locationSelector.locationSelector.adapter.SearchAddress

data class LocationSelectorState(
    val addressList: List<SearchAddress>,
    val selectedAddress: SearchAddress? = null,
    val locationSelectorNavigationEvent: LocationSelectorNavigationEvent? = null
)
