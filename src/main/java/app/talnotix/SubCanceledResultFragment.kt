package app.talnotix

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.ui.snackbar.BackPressListener
import app.ui.snackbar.BaseComposeFragment
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A composable fragment that displays the subscription canceled result screen.
 * This screen provides a back navigation to the wallet, and optionally displays some content and a thanks message.
 */
public class SubCanceledResultFragment :
    BaseComposeFragment<ViewEvent, SubCanceledResultState>(),
    BackPressListener {
    override val viewModel: SubCanceledResultViewModel by viewModel()

    override val content: @Composable (SubCanceledResultState) -> Unit =
        { state: SubCanceledResultState -> SubCanceledResultScreen(state) }

    /**
     * Returning true consumes back presses, so back always goes through the view model's
     * restoreState navigation.
     */
    override fun onBackPressed(): Boolean {
        viewModel.navigateBack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "expirationDate" argument gives null and hides the date text; requireArguments
        // throws if the fragment has no arguments at all.
        val expirationDate = requireArguments().getSerializable("expirationDate") as DateTime?
        val feedbackSubmitted = requireArguments().getBoolean("feedback_submitted", false)

        // These setters run after super.onViewCreated, so the values must be set before release
        // builds the UI state.
        viewModel.setExpirationDate(expirationDate)
        viewModel.setFeedbackSubmitted(feedbackSubmitted)
    }

    companion object
}
