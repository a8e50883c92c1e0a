package destinationselection

import androidx.compose.runtime.Composable
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Screen for choosing a destination, rendered from DestinationSelectionScreenState and reporting
 * user input as DestinationSelectionEvent values.
 */
class DestinationSelectionFragment :


    BaseComposeFragment<DestinationSelectionEvent, DestinationSelectionScreenState>() {

    /**
     * Every callback only forwards a DestinationSelectionEvent to the view model; the screen holds
     * no logic of its own, so new behaviour belongs in the view model's event handling. The lambda
     * takes the current state and must stay free of side effects beyond sending events.
     */
    override val content: @Composable (DestinationSelectionScreenState) -> Unit =
        { state: DestinationSelectionScreenState ->
            DestinationSelectionScreen(
                state = state,
                onBackClick = { viewModel.sendEvent(event = DestinationSelectionEvent.BackClick) },
                onSearchTextChange = { searchText: String ->
                    viewModel.sendEvent(
                        event = DestinationSelectionEvent.SearchTextChanged(
                            searchText = searchText
                        )
                    )
                },
                onClearSearchClick = { viewModel.sendEvent(event = DestinationSelectionEvent.ClearSearchClick) },
                onSearchedItemClick = { selectedDestination: SolteTecDestinationSuggestion ->
                    viewModel.sendEvent(
                        event = DestinationSelectionEvent.SuggestionSelected(
                            selectedDestination
                        )
                    )
                },
                onDestinationSelectionClick = { selectedDestination: SolteTecSelectedDestination.SelectedDestination ->
                    viewModel.sendEvent(
                        event = DestinationSelectionEvent.DestinationSelected(
                            destination = selectedDestination
                        )
                    )
                })
        }

    // Shared with the hosting activity
    override val viewModel: DestinationSelectionViewModel by activityViewModel()
}
