/*
 * Binding functions for the rating screen. bindEmojiRadio tints and checks one emoji radio button
 * from the view model's current selection. On click, it plays that emoji's MotionLayout transition
 * and only then passes the choice to the view model. The other two functions hand a progress value
 * or a transition id straight to a MotionLayout.
 */
package app.rating

import android.content.res.ColorStateList
import android.widget.RadioButton
import androidx.constraintlayout.motion.widget.MotionLayout
import app.common.MotionTransitionListener
import app.featureflags2.ColorIds
import ui.views.children

@Suppress("unused")
fun bindEmojiRadio(view: RadioButton, value: Int, vm: RentalSummaryViewModel) {
    val context = view.context
    val emojiSelection = EmojiSelection.fromValue(value)
    // Both sides go through fromValue, so a view-model value of 9 and a button value of 0 both
    // become Unset and that button is checked.
    val isChecked = EmojiSelection.fromValue(vm.emojiSelection) == emojiSelection

    val bgTint = when (emojiSelection) {
        EmojiSelection.VeryHappy -> ColorIds.emoji_very_happy
        EmojiSelection.Happy -> ColorIds.emoji_happy
        EmojiSelection.Neutral -> ColorIds.emoji_neutral
        EmojiSelection.Sad -> ColorIds.emoji_sad
        EmojiSelection.VerySad -> ColorIds.emoji_very_sad
        else -> 0
    }

    // Unset maps to tint 0, which is not a valid resource id, so getColor is skipped and the
    // button keeps its current tint.
    if (emojiSelection != EmojiSelection.Unset) {
        view.backgroundTintList =
            ColorStateList.valueOf(context.getColor(bgTint))
    }
    view.isChecked = isChecked

    view.setOnClickListener {
        // If the button's parent is not a MotionLayout, the safe cast yields null and the click
        // does nothing.
        val motionLayout = view.parent as? MotionLayout
        motionLayout?.apply {
            // Lock all options while the selection animation runs
            children.forEach {
                it.isClickable = false
            }

            // setTransitionListener replaces any earlier listener on this layout, so only the
            // latest click's emoji is passed to selectEmoji when the transition completes.
            setTransitionListener(object : MotionTransitionListener() {
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    vm.selectEmoji(emojiSelection, false)
                }
            })

            setTransition(emojiSelection.transitionId)
            transitionToEnd()
        }
    }
}

@Suppress("unused")
fun setMotionProgress(view: MotionLayout, value: Float) {
    view.progress = value
}

@Suppress("unused")
fun setMotionTransition(view: MotionLayout, transition: Int) {
    view.setTransition(transition)
}
