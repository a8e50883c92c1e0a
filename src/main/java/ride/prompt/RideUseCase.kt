package ride.prompt

import app.resources.ResourceIds
import data.DuiStore
import game.result.TaskResultState
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle

/** The game's task results as the results screen shows them; the game fails when any task failed. */
class RideUseCase(private val duiStore: DuiStore) {

    fun isFailed(): Boolean = duiStore.taskResults.any { !it }

    fun getTaskResults(): List<TaskResultState> = duiStore.taskResults.map { passed ->
        if (passed) {
            TaskResultState()
        } else {
            TaskResultState(ResourceIds.gameFailedResult, TextStyle.TITLE_3_DESTRUCTIVE, BadgeStyle.DARK)
        }
    }

    fun clearResults() = duiStore.taskResults.clear()
}
