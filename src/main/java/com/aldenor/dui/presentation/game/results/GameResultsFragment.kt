/*
 * Draws the game results screen from the state its view model emits and forwards clicks and back
 * presses to that model as events. Each render sets the headline, a styled result line, the
 * description, the button texts and visibility, and rebuilds the task results list. The two link
 * buttons show only when the state marks them visible. Close and back both send the same close
 * event, which the view model handles exactly like the next button.
 */
package com.aldenor.dui.presentation.game.results

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.dui.presentation.game.results.GameResultsEvent.CloseClicked
import com.aldenor.dui.presentation.game.results.GameResultsEvent.FirstLinkClicked
import com.aldenor.dui.presentation.game.results.GameResultsEvent.PrimaryClicked
import com.aldenor.dui.presentation.game.results.GameResultsEvent.SecondLinkClicked
import com.aldenor.octopus.widget.OctopusIcon
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import game.result.GameResultsState
import game.result.TaskResultsAdapter
import app.ui.snackbar.BackPressListener
import mvi.LayoutResource
import app.ui.snackbar.MviFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameResultsFragment : MviFragment<GameResultsEvent, GameResultsState>(), BackPressListener {

    override val layoutRes: Int = LayoutResource.of(LayoutIds.fragmentGameResults)

    override val viewModel by viewModel<GameResultsViewModel>()

    override fun render(state: GameResultsState) {
        // Nothing is drawn while the fragment has no view.
        view?.let { view ->
            view.findViewById<OctopusText>(ViewIds.title)
                .setText(state.titleStringRes)
            // The result line's look comes from the state: for a failed run the view model sets a
            // dark style and a destructive title type.
            view.findViewById<OctopusText>(ViewIds.result)
                .apply {
                    setStyle(state.resultStyle)
                    setTextType(state.resultTextType)
                    setText(state.resultStringRes)
                }
            view.findViewById<OctopusText>(ViewIds.description)
                .setText(state.descriptionStringRes)
            view.findViewById<OctopusIcon>(ViewIds.closeIcon).apply {
                setOnClickListener { viewModel.sendEvent(CloseClicked) }
            }
            // PrimaryClicked is routed by the view model the same way as a close.
            view.findViewById<AppCompatButton>(ViewIds.nextButton).apply {
                setText(state.nextButtonStringRes)
                setOnClickListener { viewModel.sendEvent(PrimaryClicked) }
            }
            // The first link button reads the primary fields; the view model makes it visible only
            // for a failed run with a non-empty dayName, which is also the link it opens.
            view.findViewById<OctopusButtonSecondary>(ViewIds.firstLinkButton).apply {
                isVisible = state.isPrimaryButtonVisible
                text = state.primaryButtonStringRes.let(::getString)
                setOnClickListener { viewModel.sendEvent(FirstLinkClicked) }
            }
            // The second link button mirrors the first, using the secondary fields and the
            // timeZone value as its link.
            view.findViewById<OctopusButtonSecondary>(ViewIds.secondLinkButton).apply {
                isVisible = state.isSecondaryButtonVisible
                text = state.secondaryButtonStringRes.let(::getString)
                setOnClickListener { viewModel.sendEvent(SecondLinkClicked) }
            }
            view.findViewById<RecyclerView>(ViewIds.taskResultsList).apply {
                layoutManager = object : LinearLayoutManager(requireContext()) {
                    // The list does not scroll by itself.
                    override fun canScrollVertically(): Boolean = false
                }
                // The task label is resolved to text once per render and shared by every row in
                // the results list.
                adapter = TaskResultsAdapter(
                    taskResults = state.taskResults,
                    taskText = state.taskStringRes.let(::getString)
                )
            }
        }
    }

    /**
     * Returns true after sending CloseClicked, so back acts like the close icon.
     */
    override fun onBackPressed(): Boolean {
        viewModel.sendEvent(CloseClicked)
        return true
    }
}
