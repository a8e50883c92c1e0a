package game.result

import app.resources.ResourceIds
import style.BadgeStyle
import text.TextStyle

/**
 * Defaults give a light badge with third-level title text for a row that sets nothing.
 */
internal data class TaskResultState(
    val resultStringRes: Int = ResourceIds.taskResultStringRes,
    val textType: TextStyle = TextStyle.TITLE_3,
    val style: BadgeStyle = BadgeStyle.LIGHT,
)
