/*
 * A lifecycle owner that also exposes a saved-state registry.
 */
package ui.owner

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
