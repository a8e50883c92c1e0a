/*
 * Shows the prompt screen and forwards its button presses and back presses to the view model as
 * events. Each render of the state looks up the views again, sets texts and media, sets whether
 * the continue button is visible and reattaches the click listeners. A render that arrives before
 * the view exists does nothing.
 */
package dui.prompt

import androidx.core.view.isVisible
import app.gameconfig.ButtonColors
import app.featureflags2.ViewIds
import app.ui.snackbar.BackPressListener
import mvi.LayoutId
import app.ui.snackbar.MviFragment
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import org.koin.androidx.viewmodel.ext.android.viewModel

class DuiPromptFragment: MviFragment<DuiPromptEvent, DuiPromptState>(), BackPressListener {


    override val viewModel: DuiPromptViewModel by viewModel()

    /**
     * setOnClickListener replaces any earlier listener, so repeated renders do not stack handlers.
     */
    override fun render(state: DuiPromptState) {
        view?.findViewById<OctopusText>(ViewIds.title)?.setText(state.titleStringRes)
        view?.findViewById<OctopusText>(ViewIds.message)?.setText(state.messageStringRes)
        view?.findViewById<OctopusButtonPrimary>(ViewIds.takeTestButton)?.apply {
            text = getString(state.takeTestStringRes)
            setOnClickListener { viewModel.sendEvent(DuiPromptEvent.TakeTestEvent) }
        }
        view?.findViewById<OctopusButtonSecondary>(ViewIds.continueButton)?.apply {
            // The continue button is shown only when the state marks the prompt as dispensable.
            isVisible = state.isDispensable
            text = getString(state.continueStringRes)
            setOnClickListener { viewModel.sendEvent(DuiPromptEvent.DismissEvent) }
        }

        view?.findViewById<OctopusMedia>(ViewIds.media)?.setMedia(state.duiPromptDrawableRes)
    }

    override val layoutRes = LayoutId.of(ButtonColors.duiPrompt)

    /**
     * Back is always consumed here; the view model's dismiss handling decides whether the screen
     * actually closes.
     */
    override fun onBackPressed(): Boolean {
        viewModel.sendEvent(DuiPromptEvent.DismissEvent)
        return true
    }
}
