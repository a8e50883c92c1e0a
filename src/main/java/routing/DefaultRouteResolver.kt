package routing

import app.flags3.FlagSourceHolder
import app.navigation5.DestinationLookup
import app.navigation5.createDefaultPair
import com.aldenor.dui.presentation.DuiActivity
import com.aldenor.dui.presentation.game.GameFlowActivity
import com.aldenor.dui.presentation.game.istructions.GameInstructionsFragment
import com.aldenor.dui.presentation.game.results.GameResultsFragment
import dui.DuiDestination
import dui.prompt.DuiPromptFragment
import game.GameDestination
import game.GameResultsDestination
import game.task.GameTaskFragment
import gameflow.SummaryFlowDestination
import navigation.TakeTestDestination
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * The DUI prevention screens: the prompt in its activity, the game's instructions, tasks and
 * results in the game's activity; other tags resolve to null.
 */
class DefaultRouteResolver : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        DuiDestination -> ScreenRoute(DuiActivity::class.java, DuiPromptFragment::class.java, transitions = createDefaultPair())
        TakeTestDestination -> ScreenRoute(GameFlowActivity::class.java, GameInstructionsFragment::class.java, transitions = createDefaultPair())
        GameDestination -> ScreenRoute(GameFlowActivity::class.java, GameTaskFragment::class.java, transitions = createDefaultPair())
        // The instructions' close: back to the prompt (taking the test cleared the back stack), which may be dismissed
        // only where the test may be skipped.
        FlagSourceHolder -> ScreenRoute(DuiActivity::class.java, DuiPromptFragment::class.java, transitions = createDefaultPair())
        // A failed game that may not be skipped stays on its summary, the results.
        GameResultsDestination, SummaryFlowDestination ->
            ScreenRoute(GameFlowActivity::class.java, GameResultsFragment::class.java, transitions = createDefaultPair())
        else -> null
    }
}
