/*
 * User actions the instructions screen sends to its view model.
 */
package com.aldenor.dui.presentation.game.istructions

sealed interface GameInstructionsEvent {

    object ContinueClicked : GameInstructionsEvent
    object CloseClicked : GameInstructionsEvent
}
