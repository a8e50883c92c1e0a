/*
 * Serves a boolean flag stream by forwarding to the prompt use case's can-show-prompt stream.
 */
package app.gameconfig

import app.flags3.BooleanFlagSource
import io.reactivex.Observable
import ride.prompt.TaskPromptUseCase

/**
 * Adapter to bridge ride.prompt.TaskPromptUseCase to app.flags3.BooleanFlagSource
 */
class GameStatusAdapter(private val gameConfigurationUseCase: TaskPromptUseCase) : BooleanFlagSource {
    /**
     * Emissions, errors and completion all come from observeCanShowPrompt.
     */
    override fun observeFlag(): Observable<Boolean> = gameConfigurationUseCase.observeCanShowPrompt()
}
