/*
 * Draws the game instructions screen from each state its view model emits, and turns clicks and
 * back presses into events sent back to that model. Every render call rebinds all the views:
 * texts, the animation, click listeners and a fresh adapter over the instruction list. So the
 * latest rendered state alone decides what is shown, and no widget keeps data from an earlier
 * state.
 */
package com.aldenor.dui.presentation.game.istructions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.dui.presentation.game.istructions.GameInstructionsEvent.CloseClicked
import com.aldenor.dui.presentation.game.istructions.GameInstructionsEvent.ContinueClicked
import com.aldenor.octopus.widget.OctopusIcon
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import game.instructions.GameInstructionsState
import game.instructions.GameInstructionsViewModel
import game.instructions.InstructionsAdapter
import app.ui.snackbar.BackPressListener
import mvi.LayoutResource
import app.ui.snackbar.MviFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameInstructionsFragment()
    : MviFragment<GameInstructionsEvent, GameInstructionsState>(),
    BackPressListener {

    override val layoutRes: Int = LayoutResource.of(LayoutIds.fragmentGameInstructions)

    override val viewModel by viewModel<GameInstructionsViewModel>()

    override fun render(state: GameInstructionsState) {
        // Render can be called while the fragment has no view; then the whole update is skipped.
        view?.let { view ->
            view.findViewById<OctopusText>(ViewIds.title).setText(state.titleStringRes)
            view.findViewById<OctopusText>(ViewIds.about).setText(state.aboutStringRes)
            view.findViewById<OctopusButtonSecondary>(ViewIds.startButton).apply {
                // The start button is given a resolved string, so the resource id goes through
                // getString first.
                text = state.startButtonStringRes.let(::getString)
                setOnClickListener { viewModel.sendEvent(ContinueClicked) }
            }
            view.findViewById<OctopusIcon>(ViewIds.closeIcon).apply {
                setOnClickListener { viewModel.sendEvent(CloseClicked) }
            }
            view.findViewById<OctopusMedia>(ViewIds.animation).setMedia(state.animationRawRes)
            view.findViewById<RecyclerView>(ViewIds.instructionsList).apply {
                // The layout manager and adapter are rebuilt on every render, so list state such
                // as scroll position is not kept between states.
                layoutManager = object : LinearLayoutManager(requireContext()) {
                    // The list does not scroll by itself.
                    override fun canScrollVertically(): Boolean = false
                }
                // Each instruction row gets the same number-frame drawable taken from the state.
                adapter = InstructionsAdapter(
                    instructions = state.instructions,
                    instructionNumberFrame = state.instructionNumberDrawableRes
                )
            }
        }
    }

    /**
     * Returns true after sending CloseClicked, so back behaves exactly like the close icon and the
     * view model picks the destination.
     */
    override fun onBackPressed(): Boolean {
        viewModel.sendEvent(CloseClicked)
        return true
    }
}
