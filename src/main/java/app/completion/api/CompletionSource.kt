package app.completion.api

import kotlinx.coroutines.flow.SharedFlow

/**
 * A source of completion states.
 */
interface CompletionSource {
    val completionFlow: SharedFlow<Boolean>
}
