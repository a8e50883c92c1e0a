/*
 * Holds the current input mode in Compose snapshot state, so composables reading inputMode
 * recompose when setInputMode changes it.
 */
package app.input

import androidx.compose.runtime.mutableStateOf

class InputModeState(
    initialInputMode: InputMode,
    private val onRequestInputModeChange: (InputMode) -> Boolean) : InputModeProvider {

    private val inputModeState = mutableStateOf(initialInputMode)

    override val inputMode: InputMode
        get() = inputModeState.value


    fun setInputMode(inputMode: InputMode) {
        this.inputModeState.value = inputMode
    }
}
