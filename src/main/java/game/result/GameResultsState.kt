/*
 * Describes what a game result screen shows as an immutable value: string resource ids for each
 * text, how the result text is styled, which of the two buttons appear, and the per-task outcomes.
 */
package game.result

import app.resources.ResourceIds
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle

/**
 * With no arguments both buttons are hidden and the task list is empty.
 */
data class GameResultsState(
    val titleStringRes: Int = ResourceIds.titleStringRes,
    val resultStringRes: Int = ResourceIds.resultStringRes,
    val descriptionStringRes: Int = ResourceIds.descriptionStringRes,
    val primaryButtonStringRes: Int = ResourceIds.primaryButtonStringRes,
    val secondaryButtonStringRes: Int = ResourceIds.secondaryButtonStringRes,
    val nextButtonStringRes: Int = ResourceIds.nextButtonStringRes,
    val taskStringRes: Int = ResourceIds.taskStringRes,
    val resultTextType: TextStyle = TextStyle.TITLE_2,
    val resultStyle: BadgeStyle = BadgeStyle.LIGHT,
    val isPrimaryButtonVisible: Boolean = false,
    val isSecondaryButtonVisible: Boolean = false,
    val taskResults: List<TaskResultState> = emptyList(),
)
