/*
 * Clicks on the results screen: close, the primary button and two links.
 */
package com.aldenor.dui.presentation.game.results

sealed interface GameResultsEvent {

    object CloseClicked : GameResultsEvent
    object PrimaryClicked : GameResultsEvent
    object FirstLinkClicked : GameResultsEvent
    object SecondLinkClicked : GameResultsEvent
}
