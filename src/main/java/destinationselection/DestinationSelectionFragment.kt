package destinationselection

import androidx.compose.runtime.Composable
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Screen for choosing a destination, rendered from DestinationSelectionScreenState and reporting
 * user input as DestinationSelectionViewEvent values.
 */
internal class DestinationSelectionFragment :


    BaseComposeFragment<DestinationSelectionViewEvent, DestinationSelectionScreenState>() {

    /**
     * Every callback only forwards a DestinationSelectionViewEvent to the view model; the screen holds
     * no logic of its own, so new behaviour belongs in the view model's event handling. The lambda
     * takes the current state and must stay free of side effects beyond sending events.
     */
    override val content: @Composable (DestinationSelectionScreenState) -> Unit =
        { state: DestinationSelectionScreenState ->
            DestinationSelectionScreen(
                state = state,
                onBackClick = { viewModel.sendEvent(event = DestinationSelectionViewEvent.Back) },
                onSearchTextChanged = { searchText: String ->
                    viewModel.sendEvent(
                        event = DestinationSelectionViewEvent.SearchQueryChanged(
                            query = searchText
                        )
                    )
                },
                onActionKeyListener = { viewModel.sendEvent(event = DestinationSelectionViewEvent.Retry) },
                onDestinationSelected = { selectedDestination: SolteTecDestinationSuggestion ->
                    viewModel.sendEvent(
                        event = DestinationSelectionViewEvent.SuggestionSelected(
                            selectedDestination
                        )
                    )
                },
                onDestinationHistorySelected = { selectedDestination: SolteTecSelectedDestination.SelectedDestination ->
                    viewModel.sendEvent(
                        event = DestinationSelectionViewEvent.SelectedDestinationClicked(
                            item = selectedDestination
                        )
                    )
                })
        }

    // Shared with the hosting activity
    override val viewModel: DestinationSelectionViewModel by activityViewModel()
}
