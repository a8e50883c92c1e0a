/*
 * Reducer that clears the list's items and keeps other state.
 */
package app.pelsaLin

internal object EmptyStateReducer : (PelsaLinListState) -> PelsaLinListState {

    override fun invoke(state: PelsaLinListState): PelsaLinListState {
        return state.copy(items = emptyList())
    }
}
