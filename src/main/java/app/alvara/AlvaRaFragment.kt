/*
 * Shows the pass or subscription detail screen from view-model state and routes back and
 * error-dismiss taps to the view model. Once the view exists, it starts loading by passing the id
 * and type from the fragment's arguments to setDetail.
 */
package app.alvara

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable

import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Keys read from the fragment's arguments bundle.
 */
private const val KEY_CONTINGENT_DETAIL_TYPE = "contingent_detail_type"
private const val KEY_CONTINGENT_DETAIL_ID = "contingent_detail_id"

class AlvaRaFragment : BaseComposeFragment<AlvaRaAction, AlvaRaState>() {

    override val viewModel: AlvaRaViewModel by viewModel()

    override val content: @Composable (AlvaRaState) -> Unit =
        { state ->
            SubPassMainScreen(
                state = state,
                onBackClick = { viewModel.navigateBack() },
                onErrorDismissed = { viewModel.sendEvent(AlvaRaAction.CancelSubscriptionAction) }
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each key must be present, or this throws. A type string that is not exactly PASS or
        // SUBSCRIPTION makes valueOf throw as well.
        val detailType = requireArguments().getString(KEY_CONTINGENT_DETAIL_TYPE)
            ?: throw IllegalArgumentException(
                "Missing key `$KEY_CONTINGENT_DETAIL_TYPE` from arguments",
            )
        val detailId = requireArguments().getString(KEY_CONTINGENT_DETAIL_ID)
            ?: throw IllegalArgumentException(
                "Missing key `$KEY_CONTINGENT_DETAIL_ID` from arguments"
            )
        viewModel.setDetail(detailId, SubPassType.valueOf(detailType))
    }

    companion object
}
