/*
 * Describes the game instructions screen purely as resource ids: title, animation, about text,
 * start button label, three instruction strings and a drawable used on each instruction row. Every
 * field has a default, so GameInstructionsState() alone is a complete initial state.
 */
package game.instructions

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.aldenor.app.R
import app.resources.ResourceIds

data class GameInstructionsState(
    @StringRes val titleStringRes: Int = ResourceIds.gameTitle,
    @RawRes val animationRawRes: Int = R.raw.game_instructions_animation,
    @StringRes val aboutStringRes: Int = ResourceIds.aboutText,
    @StringRes val startButtonStringRes: Int = ResourceIds.startButton,
    @StringRes val instructions: List<Int> = listOf(
        ResourceIds.instructionOne,
        ResourceIds.instructionTwo,
        ResourceIds.instructionThree,
    ),
    @DrawableRes val instructionNumberDrawableRes: Int = R.drawable.instruction_number_background,
)
