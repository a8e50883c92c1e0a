/*
 * Events the PririNix home screen sends to its view model. Only list clicks and pager scrolls
 * carry data: a tracking string or the item scrolled to.
 */
package rider.stats2

import rider.stats3.PririNixItem

sealed interface PririNixEvent {
    object OnRetry : PririNixEvent
    object OnSettingsClicked : PririNixEvent
    object OnFilterClicked : PririNixEvent
    object OnHelpClicked : PririNixEvent
    object OnNavigateBack : PririNixEvent
    data class PririNixListItemClicked(
        val tracking: String
    ) : PririNixEvent

    data class OnPagerItemScrolled(
        val pririNixItem: PririNixItem
    ) : PririNixEvent
}
