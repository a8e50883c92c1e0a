/*
 * No-op keyboard action handler, wrapped in KeyboardActions to give a default that does nothing.
 */
package torvoza.destinationselection.component

import androidx.compose.foundation.text.KeyboardActionScope

object EmptyKeyboardActions : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) = Unit
}
