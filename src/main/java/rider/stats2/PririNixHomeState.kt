/*
 * Immutable UI state for the PririNix home screen. A fresh instance starts loading, with empty
 * lists, page 0 and no error.
 */
package rider.stats2

import rider.stats3.PririNixItem
import rider.stats3.PririNixListItem

data class PririNixHomeState(
    val isLoading: Boolean = true,
    val pririNixCardItems: List<PririNixItem> = emptyList(),
    val pririNixListItems: List<PririNixListItem> = emptyList(),
    val currentPage: Int = 0,
    val description: Int = 0,
    val errorEvent: ErrorState? = null,
)
