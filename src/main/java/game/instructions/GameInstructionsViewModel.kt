/*
 * Maps the two button events of the instructions screen to an analytics event followed by a
 * navigation step: closing goes to FlagSourceHolder and continuing goes to GameDestination.
 * handleViewEvent never changes the state, so it stays the default GameInstructionsState.
 */
package game.instructions

import app.flags3.FlagSourceHolder
import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.dui.presentation.game.istructions.GameInstructionsEvent
import game.GameDestination
import ride.prompt.TimeRangeConfig

class GameInstructionsViewModel(
    private val promptConfigurationUseCase: TimeRangeConfig,
    private val router: NavigationController,
    private val analyticsTracker: GameInstructionsTracker,
) : BaseUdfViewModel<GameInstructionsEvent, GameInstructionsState>(
    initialState = GameInstructionsState(),
) {
    override val screenName: String = "GameInstructionsViewModel"

    override fun handleViewEvent(event: GameInstructionsEvent) {
        when (event) {
            is GameInstructionsEvent.CloseClicked -> {
                // The is_skippable value sent is whatever isEnabled returns on the time range
                // config at the moment of the click.
                analyticsTracker.trackDismissClicked(promptConfigurationUseCase.isEnabled())
                router.navigateTo(FlagSourceHolder)
            }
            is GameInstructionsEvent.ContinueClicked -> {
                analyticsTracker.trackStartClicked(promptConfigurationUseCase.isEnabled())
                // In both branches the event is tracked before navigateTo is called.
                router.navigateTo(GameDestination)
            }
        }
    }
}
