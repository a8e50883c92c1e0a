/*
 * Supplies a MutableInteractionSource whose interactions flow completes without values, so
 * anything collecting it observes no press, hover or focus activity.
 */
package octopus.compose.widget

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Interaction source that accepts every interaction but never publishes any.
class SharedInteractionSource : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()

    /**
     * Returns true so callers treat each interaction as delivered, although it is dropped.
     */
    override fun tryEmit(interaction: Interaction): Boolean {
        return true
    }

    override suspend fun emit(interaction: Interaction) {
    }
}
