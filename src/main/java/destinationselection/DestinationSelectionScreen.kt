/*
 * Renders a destination search screen: a back button and text field on top, a thin loading strip,
 * then a body picked by the UI state. That body is a start illustration, a list of suggestions, a
 * list of past selections or an error illustration. Typed text is kept locally and passed out
 * through onSearchTextChanged. Each time the caller's uiState changes, the query it carries
 * replaces the local text. Clicks and keyboard actions go only to the callbacks, and the screen
 * changes no state except the field's text.
 */
package destinationselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.icons.Icon
import app.resources.ResourceString
import app.ui.theme.OctopusTheme
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import torvoza.destinationselection.component.DestinationSuggestionListItem
import torvoza.destinationselection.component.InputField
import torvoza.destinationselection.component.ListIllustration
import torvoza.destinationselection.component.SelectedDestinationHistoryListItem
import torvoza.illustration.Illustration
import brilatia.OctopusIconButton

/**
 * Stateless toward the caller: all data comes in through state, and every user action leaves
 * through one of the five callbacks.
 */
@Composable
internal fun DestinationSelectionScreen(
    state: DestinationSelectionScreenState,
    onBackClick: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onActionKeyListener: () -> Unit,
    onDestinationSelected: (SolteTecDestinationSuggestion) -> Unit,
    onDestinationHistorySelected: (SolteTecSelectedDestination.SelectedDestination) -> Unit,
) {
    // Local copy of the field text, so each keystroke shows at once without waiting for the caller
    // to send back a new state.
    val searchText: MutableState<String> = remember { mutableStateOf(value = "") }

    val uiState = state.uiState

    // Keep the input text in sync with the query carried by the current UI state.
    LaunchedEffect(key1 = uiState) {
        // Reads state.uiState again inside the effect. Any state other than Search, SearchHistory
        // or Error clears the field. For example, moving from Search with query "par" to Initial
        // sets the text to "".
        searchText.value =
            when (val currentUiState = state.uiState) {
                is DestinationSelectionUiState.Search -> currentUiState.searchQuery
                is DestinationSelectionUiState.SearchHistory -> currentUiState.searchQuery
                is DestinationSelectionUiState.Error -> currentUiState.searchQuery
                else -> ""
            }
    }

    // Children stack top to bottom: the header row, the fixed-height loading row, then at most the
    // bodies whose type checks pass.
    Column(
        modifier =
            Modifier
                .background(color = OctopusTheme.colors.background.primary)
                .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .padding(
                        start = OctopusTheme.spacings.small,
                        top = OctopusTheme.spacings.medium,
                        end = OctopusTheme.spacings.small,
                        bottom = OctopusTheme.spacings.small,
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Back only forwards the click, so leaving the screen is up to the caller.
            OctopusIconButton.iconButton(
                iconType = Icon.ARROW_BACK,
                modifier =
                    Modifier
                        .padding(end = OctopusTheme.spacings.medium),
                onClick = { onBackClick() },
            )
            // onValueChange writes the local text before notifying the caller, so the field never
            // lags behind input. onAny sends every IME action, whatever its kind, to
            // onActionKeyListener.
            InputField(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                text = searchText.value,
                hint = stringResource(ResourceString.destinationSearchLabel),
                onValueChange = {
                    searchText.value = it
                    onSearchTextChanged(it)
                },
                keyboardActions =
                    KeyboardActions(
                        onAny = { onActionKeyListener() },
                    ),
            )
        }
        // The row is always the height of the indicator's stroke, so the lists below do not shift
        // when loading starts or stops.
        Row(
            modifier =
                Modifier
                    .height(ProgressIndicatorDefaults.StrokeWidth),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The transparent track leaves only the moving accent bar visible while loading.
            if (state.isLoading) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = OctopusTheme.colors.semanticColors.accent,
                    backgroundColor = Color.Transparent,
                )
            }
        }
        // The start illustration is passed null, so no message resource is shown with it.
        if (state.uiState is DestinationSelectionUiState.Initial) {
            ListIllustration(Illustration.INITIAL, null)
        }
        // The is check smart-casts state.uiState, which gives access to the suggestion items.
        if (state.uiState is DestinationSelectionUiState.Search) {
            LazyColumn {
                // Each row's click passes back that row's own suggestion.
                items(items = state.uiState.items) { item ->
                    DestinationSuggestionListItem(
                        item,
                        onClick = { onDestinationSelected(item) },
                    )
                }
            }
        }
        // Past selections get their own row component and their own callback, separate from new
        // suggestions.
        if (state.uiState is DestinationSelectionUiState.SearchHistory) {
            LazyColumn {
                items(items = state.uiState.items) { item ->
                    SelectedDestinationHistoryListItem(
                        item,
                        onClick = { onDestinationHistorySelected(item) },
                    )
                }
            }
        }
        // Unlike the start illustration, the error view is given a message resource to display.
        if (state.uiState is DestinationSelectionUiState.Error) {
            ListIllustration(Illustration.ERROR, ResourceString.destinationSelectionError)
        }
    }
}
