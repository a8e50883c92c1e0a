package app.gameconfig

import app.flags3.BooleanFlagSource
import io.reactivex.s_2
import ride.prompt.TaskPromptUseCase

/**
 * Adapter to bridge ride.prompt.TaskPromptUseCase to app.flags3.BooleanFlagSource
 */
class GameStatusAdapter(private val gameConfigurationUseCase: TaskPromptUseCase) : BooleanFlagSource {
    /**
     * Prompt visibility is passed through unchanged as the flag value, with no default or
     * filtering.
     */
    override fun observeFlag(): s_2<Boolean> = gameConfigurationUseCase.observeCanShowPrompt()
}
