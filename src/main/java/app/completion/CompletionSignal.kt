package app.completion

import app.completion.api.CompletionSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Signal that emits completion states to observers of [completionFlow].
 */
public class CompletionSignal() : CompletionSource {
    /**
     * No replay or buffer: emit suspends until every subscriber takes the value, and with no
     * subscribers it is dropped.
     */
    private val completionChannel: MutableSharedFlow<Boolean> = MutableSharedFlow()

    override val completionFlow: SharedFlow<Boolean> = completionChannel.asSharedFlow()

    /**
     * Emits a completion state.
     *
     * @param isCompleted the completion state to emit.
     */
    public suspend fun emitCompletion(isCompleted: Boolean) {
        completionChannel.emit(isCompleted)
    }
}
