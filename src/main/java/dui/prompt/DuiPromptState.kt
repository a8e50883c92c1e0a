/*
 * Immutable UI state for the prompt: resource ids for its texts and media, plus whether it can be
 * dismissed, which defaults to false.
 */
package dui.prompt

import app.gameconfig.ButtonStateColors
import app.resources.ResourceIds

data class DuiPromptState(
    val titleStringRes: Int = ResourceIds.duiPromptTitle,
    val messageStringRes: Int = ResourceIds.duiPromptMessage,
    val takeTestStringRes: Int = ResourceIds.duiPromptTakeTest,
    val continueStringRes: Int = ResourceIds.duiPromptContinue,
    val duiPromptDrawableRes: Int = ButtonStateColors.duiPrompt,
    val isDispensable: Boolean = false,
)
