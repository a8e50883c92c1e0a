/*
 * Holds one task's outcome text as a string resource id, with its text type and style (defaults
 * TITLE_3, LIGHT).
 */
package game.result

import app.resources.ResourceIds
import com.aldenor.octopus.common.OctopusStyle as BadgeStyle
import com.aldenor.octopus.common.text.TextType as TextStyle

data class TaskResultState(
    val resultStringRes: Int = ResourceIds.taskResultStringRes,
    val textType: TextStyle = TextStyle.TITLE_3,
    val style: BadgeStyle = BadgeStyle.LIGHT,
)
