/*
 * Drives the destination picker. Each new query cancels the previous one, waits 300 ms, then runs
 * a search whose results, emptiness or failure become screen state; an empty query falls back to
 * past destinations. Picking a suggestion first resolves its location, while picking a past
 * destination uses it directly. Both paths store the choice, add it to recent searches and leave
 * the screen. The mutable searchQuery, searchJob and searchDisposable fields tie these steps
 * together, and start() seeds the search with any previously selected destination.
 */
package destinationselection

import androidx.lifecycle.viewModelScope
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination
import destinationselection.DestinationSelectionUiState.Error
import destinationselection.DestinationSelectionUiState.Initial
import destinationselection.DestinationSelectionUiState.Search
import destinationselection.DestinationSelectionUiState.SearchHistory
import destinationselection.DestinationSelectionViewEvent.SearchQueryChanged
import destinationselection.DestinationSelectionViewEvent.SelectedDestinationClicked
import destinationselection.DestinationSelectionViewEvent.SuggestionSelected
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation5.NavigationController
import app.places.SearchDestinationHistoryRepository
import app.places.SelectedDestinationRepository
import app.schedulers.SchedulerProvider
import timber.log.Timber
import navigation.UsageTracker
import app.navigation8.DestinationSearchUseCase
import app.ui.snackbar.BaseUdfViewModel

internal class DestinationSelectionViewModel(
    private val destinationSearchUseCase: DestinationSearchUseCase,
    private val selectedDestinationRepository: SelectedDestinationRepository,
    private val searchDestinationHistoryRepository: SearchDestinationHistoryRepository,
    private val recentSearchesRepository: SearchDestinationHistoryRepository,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider,
    private val solteTecTracker: UsageTracker,
) : BaseUdfViewModel<DestinationSelectionViewEvent, DestinationSelectionScreenState>(
    initialState = DestinationSelectionScreenState(isLoading = false, uiState = Initial),
) {

    override val screenName = TAG

    /**
     * Handle to the debounce coroutine; cancelling it before the 300 ms delay ends means the Rx
     * search never starts.
     */
    private var searchJob: Job? = null
    /**
     * The in-flight search subscription; disposing it drops the results of a superseded query,
     * which cancelling searchJob cannot do once the subscription exists.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Last raw query, untrimmed, reused by Retry and copied into every state that search or
     * history emits.
     */
    private var searchQuery: String = ""

    override fun start() {
        super.start()

        // Records a screen view each time start runs.
        solteTecTracker.trackEnterDestinationViewed()

        // Reads the stored selection only once; firstOrError turns a stream that completes without
        // a value into the logged error. With asynchronous schedulers this callback typically runs
        // after showSearchHistory below has already emitted.
        selectedDestinationRepository
            .observe()
            .firstOrError()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeBy(
                onSuccess = { selectedDestination ->
                    if (selectedDestination is SolteTecSelectedDestination.SelectedDestination) {
                        // Puts the previous destination's title into the query field at once,
                        // before the debounced search below produces results.
                        emit {
                            copy(
                                uiState = Search(searchQuery = selectedDestination.destination.title),
                            )
                        }
                        onSearchQueryChanged(selectedDestination.destination.title)
                    }
                },
                onError = { Timber.e(it, "Failed to get selected destination!") },
            )

        // Runs while searchQuery is still empty, so any history shown here carries an empty query.
        showSearchHistory()
    }

    override fun handleViewEvent(event: DestinationSelectionViewEvent) {
        when (event) {
            is SuggestionSelected -> {
                onSuggestionSelected(event.suggestion)
            }

            DestinationSelectionViewEvent.Back -> {
                router.popBackStack()
            }

            // Repeats the search for the stored query; if that query is empty, this shows history
            // instead.
            DestinationSelectionViewEvent.Retry -> {
                onSearchQueryChanged(searchQuery)
            }

            is SelectedDestinationClicked -> {
                onSelectedDestinationClicked(event.item)
            }

            is SearchQueryChanged -> {
                onSearchQueryChanged(event.query)
            }
        }
    }

    private fun showSearchHistory() {
        // An empty list falls back to Initial rather than to an empty SearchHistory.
        val destinations = searchDestinationHistoryRepository.recentSearches
        if (destinations.isNotEmpty()) {
            emit {
                copy(
                    isLoading = false,
                    uiState = SearchHistory(
                        items = destinations,
                        searchQuery = searchQuery,
                    ),
                )
            }
        } else {
            emit {
                copy(
                    isLoading = false,
                    uiState = Initial,
                )
            }
        }
    }

    private fun searchDestinations(query: String) {
        searchJob = viewModelScope.launch {
            // The loading flag turns on before the debounce delay, so it stays on while successive
            // queries keep restarting the job.
            emit { copy(isLoading = true) }
            // Debounce typing before starting the search
            delay(300)

            // The trimmed query is searched, but the states below carry the raw searchQuery field;
            // for example, typing " Rome " searches "Rome" while the shown query stays " Rome ".
            searchDisposable = destinationSearchUseCase.search(query)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeBy(
                    onSuccess = { results ->
                        emit {
                            copy(
                                isLoading = false,
                                uiState = if (results.isNotEmpty()) {
                                    Search(
                                        items = results,
                                        searchQuery = searchQuery,
                                    )
                                } else {
                                    Error(searchQuery = searchQuery)
                                },
                            )
                        }
                    },
                    onError = {
                        emit {
                            copy(
                                isLoading = false,
                                uiState = Error(searchQuery = searchQuery),
                            )
                        }
                    },
                )
        }
    }

    private fun onSuggestionSelected(destinationSuggestion: SolteTecDestinationSuggestion) {
        solteTecTracker.trackNewDestinationSelected()

        // The location is fetched by suggestion id and paired with the suggestion before saving;
        // if the fetch fails, the screen closes without saving anything.
        destinationSearchUseCase.getLocation(destinationSuggestion.id)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeBy(
                onSuccess = { location ->
                    saveSelectedDestination(
                        selectedDestination = SelectedDestination(
                            destination = destinationSuggestion,
                            location = location,
                        ),
                    )
                },
                onError = { error ->
                    Timber.e(error, "Failed to fetch place details!")
                    router.navigateUp()
                },
            )
    }

    private fun onSelectedDestinationClicked(item: SelectedDestination) {
        solteTecTracker.trackHistoricalDestinationSelected()
        // History items already hold a location, so they are saved without another lookup.
        saveSelectedDestination(item)
    }

    private fun onSearchQueryChanged(query: String) {
        // Stored before the emptiness check, so Retry and emitted states see the latest text even
        // when it is empty.
        searchQuery = query
        // Both cancels are needed: the job covers a query still in its delay, and the disposable
        // covers one already sent. For example, typing "Ber" then "Berl" 100 ms later means only
        // "Berl" is searched.
        searchJob?.cancel()
        searchDisposable?.dispose()
        if (searchQuery.isNotEmpty()) {
            searchDestinations(query = query.trim())
        } else {
            showSearchHistory()
        }
    }

    private fun saveSelectedDestination(selectedDestination: SelectedDestination) {
        // Stores the choice and records it for future history, then leaves the screen; navigation
        // comes last, so both writes are issued first.
        selectedDestinationRepository.setSelectedDestination(selectedDestination)
        recentSearchesRepository.addRecentSearch(selectedDestination)
        router.navigateUp()
    }

    private companion object {
        private const val TAG = "DestinationSelectionViewModel"
    }
}
