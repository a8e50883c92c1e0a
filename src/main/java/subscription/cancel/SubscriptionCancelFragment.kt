/*
 * Hosts the subscription cancel flow in a bottom sheet. On creation it reads the subscription id
 * from its arguments and hands it to the view model. Each composition first handles any pending
 * error event with an alert dialog and reports it consumed, then expands the sheet for the
 * multi-choice survey, then draws the screen. Every user action becomes a CancelFlowAction sent
 * through sendEvent, so the view model owns all flow transitions.
 */
package subscription.cancel

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.snackbar.BaseComposeBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ResourceIds
import app.resources.ResourceStyles
import app.resources2.showFragmentAlertDialog

/**
 * Fragment hosting the Compose-based Subscription Cancel flow.
 */
internal class SubscriptionCancelFragment :
    BaseComposeBottomSheetFragment<CancelFlowAction, SubscriptionCancelState>() {

    companion object {}

    /**
     * Resolved lazily through Koin on first access and scoped to this fragment.
     */
    override val viewModel: SubscriptionCancelViewModel by viewModel<SubscriptionCancelViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            ResourceStyles.BottomSheet
        )
        // getString returns the default when the key is missing, and the elvis covers a null
        // arguments bundle, so the id is never null.
        val id = arguments?.getString("subscriptionIdToCancelKey", "") ?: ""
        // Sent in onCreate so loading starts before the content is first composed.
        viewModel.sendEvent(CancelFlowAction.RenderSubscription(id))
    }

    override val content: @Composable (SubscriptionCancelState) -> Unit =
        { state ->
            state.handleErrorEvent { event ->
                when (event) {
                    CancelEvent.SubscriptionCancelFailed -> {
                        showFragmentAlertDialog(
                            titleResId = ResourceIds.subscriptionCancelErrorTitle,
                            messageResId = ResourceIds.subscriptionCancelErrorMessage,
                            positiveButtonResId = ResourceIds.ok,
                            positiveButtonAction = {},
                        )
                    }
                }
            }

            // Configure bottom sheet based on state
            if (state.uiState is CancelFlowState.MultiChoiceSurvey) {
                // Runs on every composition while the survey state is shown, so the sheet is
                // forced open each time it redraws.
                expandBottomSheet(dialog as BottomSheetDialog)
            }

            SubscriptionCancelScreen(
                state = state.uiState,
                onKeepSubscriptionClick = {
                    viewModel.sendEvent(CancelFlowAction.KeepSubscription)
                },
                onCancelSubscriptionClick = {
                    viewModel.sendEvent(CancelFlowAction.CancelSubscriptionAnyway)
                },
                onSubmitSurveyClick = { userComment ->
                    viewModel.sendEvent(CancelFlowAction.SubmitSurvey(userComment))
                },
                onSaveSurveyClick = {
                    viewModel.sendEvent(CancelFlowAction.SaveMultiChoiceSurvey)
                },
                onSkipSurveyClick = {
                    viewModel.sendEvent(CancelFlowAction.SkipSurvey)
                },
                onBackToSurveyClick = {
                    viewModel.sendEvent(CancelFlowAction.BackToMultiChoiceSurvey)
                },
            )
        }

    private fun SubscriptionCancelState.handleErrorEvent(
        onErrorEvent: (CancelEvent) -> Unit
    ) {
        // Consumption is reported after the callback because, while errorEvent stays set, every
        // composition with this state would show the dialog again.
        errorEvent?.let { event ->
            onErrorEvent(event)
            viewModel.sendEvent(CancelFlowAction.ErrorEventConsumed)
        }
    }

    /** Expands the sheet to the full height of its content. */
    private fun expandBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Peek height follows the measured height, so a sheet laid out at 900 px keeps all 900
            // px visible even when collapsed; before layout the height is 0.
            behavior.peekHeight = it.height
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
