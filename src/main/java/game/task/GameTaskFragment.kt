/*
 * Composes the task screen from the view model's state and turns the screen's pass, fail and back
 * callbacks into GameTaskEvents sent to that view model.
 */
package game.task

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Hosts the task screen; each task composes afresh, so its countdown and circle start over. */
class GameTaskFragment : BaseComposeFragment<GameTaskEvent, GameTaskState>() {

    override val viewModel: GameTaskViewModel by viewModel()

    /**
     * The key is the counter text, for example "1/3" becoming "2/3". Two states with the same
     * counter text keep the same composition and its running countdown.
     */
    override val content: @Composable (GameTaskState) -> Unit = { state ->
        key(state.taskCounterText) {
            GameTaskScreen(
                state = state,
                onPass = { viewModel.sendEvent(GameTaskEvent.Passed) },
                onFail = { viewModel.sendEvent(GameTaskEvent.Failed) },
                onBack = { viewModel.sendEvent(GameTaskEvent.BackClicked) },
            )
        }
    }
}
